/*
 * Holds occupied and idle counts for near and far stands as text, in four public fields that also
 * have bean getters and setters. Because the fields are public, code can write them directly
 * without the setters, and both routes change the same value. Nothing converts the strings, so a
 * total such as occupied plus idle must be parsed by the caller.
 */
package cn.sh.cares.csx.vo.general;

public class NearAndFarTakeUp {
    //近机位占用数
    public String nearCraftSeatTakeUp;
    //近机位空闲数
    public String nearCraftSeatIdle;
    //远机位占用数
    public String farCraftSeatTakeUp;
    //远机位空闲数
    public String farCraftSeatIdle;
    public String getNearCraftSeatTakeUp() {
        return nearCraftSeatTakeUp;
    }

    public void setNearCraftSeatTakeUp(String nearCraftSeatTakeUp) {
        this.nearCraftSeatTakeUp = nearCraftSeatTakeUp;
    }

    public String getNearCraftSeatIdle() {
        return nearCraftSeatIdle;
    }

    public void setNearCraftSeatIdle(String nearCraftSeatIdle) {
        this.nearCraftSeatIdle = nearCraftSeatIdle;
    }

    public String getFarCraftSeatTakeUp() {
        return farCraftSeatTakeUp;
    }

    public void setFarCraftSeatTakeUp(String farCraftSeatTakeUp) {
        this.farCraftSeatTakeUp = farCraftSeatTakeUp;
    }

    public String getFarCraftSeatIdle() {
        return farCraftSeatIdle;
    }

    public void setFarCraftSeatIdle(String farCraftSeatIdle) {
        this.farCraftSeatIdle = farCraftSeatIdle;
    }

}
