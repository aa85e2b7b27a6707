/*
 * Pairs a face image's file name with its absolute path; the path is what the picker grid decodes
 * into the bitmap it shows.
 */
package cn.sh.cares.csx.chat.bean;

/**
 * 一个自定义表情（表情目录中的一张图片）
 */
public class Faceicon {

    private String name;
    private String path;

    public Faceicon() {
    }

    public Faceicon(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
