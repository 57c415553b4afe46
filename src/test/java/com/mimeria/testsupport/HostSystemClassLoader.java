package com.mimeria.testsupport;

/**
 * Installed with -Djava.system.class.loader=... in the test JVM.
 *
 * android-all must be on the compile class path, and Maven also puts it on the test JVM's class path.
 * Code that asks the *system* class loader for android.os.Build (RxJava 1's PlatformDependent, conscrypt)
 * then gets the uninstrumented framework class, whose static initializer calls a native method and dies
 * (UnsatisfiedLinkError -> "Could not initialize class android.os.Build$VERSION").
 * With a Gradle SDK stub jar that lookup would succeed with SDK_INT=0; here we make it fail cleanly
 * (ClassNotFoundException), which those libraries treat as "not on Android". Classes loaded normally
 * (by their defining loader, or inside Robolectric's sandbox) are unaffected.
 */
public final class HostSystemClassLoader extends ClassLoader {
    static { registerAsParallelCapable(); }

    public HostSystemClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (name.startsWith("android.os.Build")) {
            throw new ClassNotFoundException(name + " (hidden from the system class loader)");
        }
        return super.loadClass(name, resolve);
    }
}
