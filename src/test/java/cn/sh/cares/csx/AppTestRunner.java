package cn.sh.cares.csx;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.MethodRef;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/**
 * Robolectric never loads a class of a package that starts with "sun." into its sandbox, so the
 * calendar library the duty screen uses (sun.bob.mcalendarview) would come from outside it and
 * not be a sandbox View. This runner lets the sandbox load that package like any app class.
 */
public class AppTestRunner extends RobolectricTestRunner {
    private static final String CALENDAR = "sun.bob.mcalendarview.";

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration c = super.createClassLoaderConfig(method);
        return new InstrumentationConfiguration(c.classNameTranslations(), this.<Collection<MethodRef>>field(c, "interceptedMethods"),
                field(c, "instrumentedPackages"), field(c, "instrumentedClasses"), field(c, "classesToNotAcquire"),
                field(c, "packagesToNotAcquire"), field(c, "classesToNotInstrument"), field(c, "packagesToNotInstrument"),
                this.<String>field(c, "classesToNotInstrumentRegex")) {
            @Override
            public boolean shouldAcquire(String name) {
                return name.startsWith(CALENDAR) || super.shouldAcquire(name);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private <T> T field(InstrumentationConfiguration config, String name) {
        try {
            Field field = InstrumentationConfiguration.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(config);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
