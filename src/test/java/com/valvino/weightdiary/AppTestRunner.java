package com.valvino.weightdiary;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric as the app's host, starting it the way Android does: the manifest's content
 * providers (WorkManager's and Firebase's initializers, the file provider) are created before
 * App.onCreate. Each test is a fresh process, so the singletons that live once per process (the
 * libraries' that App sets, and the app's own that keep session state) are cleared after it.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        ClassLoader app = bootstrappedMethod.getDeclaringClass().getClassLoader();
        try {
            app.loadClass("com.valvino.weightdiary.model.Database").getMethod("invalidate", String.class).invoke(null, "test");
            clearStatic(app, "com.squareup.picasso.Picasso", "singleton");
            // the view-model factory keeps the first test's Application, and with it that test's database
            clearStatic(app, "androidx.lifecycle.ViewModelProvider$AndroidViewModelFactory", "sInstance");
            // Google sign-in keeps the first test's stored account (and its preferences) once read
            clearStatic(app, "com.google.android.gms.auth.api.signin.internal.Storage", "zab");
            clearStatic(app, "com.google.android.gms.auth.api.signin.internal.zzp", "zzbn");
            // WorkManager, so that the next start initialises it again on its own application
            clearStatic(app, "androidx.startup.AppInitializer", "sInstance");
            clearStatic(app, "androidx.work.impl.WorkManagerImpl", "sDelegatedInstance");
            clearStatic(app, "androidx.work.impl.WorkManagerImpl", "sDefaultInstance");
            // the app's own per-process state: startup prompts, what's new, the loaded survey, the reward flow
            clearStatic(app, "com.valvino.weightdiary.controller.StartupPromptManager", "instance");
            clearStatic(app, "com.valvino.weightdiary.controller.WhatsNewController", "INSTANCE");
            clearStatic(app, "com.valvino.survey.SurveyManager", "instance");
            clearStatic(app, "com.valvino.weightdiary.controller.reward.RewardManager", "instance");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }

    private static void clearStatic(ClassLoader app, String className, String fieldName) throws ReflectiveOperationException {
        Field field = app.loadClass(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, null);
    }
}
