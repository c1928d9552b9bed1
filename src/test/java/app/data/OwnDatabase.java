package app.data;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.rules.ExternalResource;

/** TempoRepository is one per process: this rule gives a test its own, empty database and puts the shared one back after it. */
public class OwnDatabase extends ExternalResource {
    private Field instance;
    private TempoRepository shared;

    @Override
    protected void before() throws Exception {
        Constructor<TempoRepository> create = TempoRepository.class.getDeclaredConstructor();
        create.setAccessible(true);
        instance = Class.forName("app.data.TempoRepository$InstanceHolder").getDeclaredField("instance");
        instance.setAccessible(true);
        shared = TempoRepository.getInstance();
        instance.set(null, create.newInstance());
    }

    @Override
    protected void after() {
        try {
            instance.set(null, shared);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
