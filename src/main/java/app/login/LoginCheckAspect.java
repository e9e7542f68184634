/*
 * Holds a single AspectJ aspect instance created in the static initializer; aspectOf returns it,
 * or throws NoAspectBoundException carrying the initializer's error when creation failed.
 */
package app.login;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class LoginCheckAspect {

    public static LoginCheckAspect instance;
    public static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }


    public static void createInstance() {
        instance = new LoginCheckAspect();
    }

    /**
     * Returns the singleton aspect instance.
     *
     * @return LoginCheckAspect
     */
    public static LoginCheckAspect aspectOf() {
        if (instance == null) {
            throw new NoAspectBoundException("com.sun.common.login.LoginCheckAspect", initError);
        }
        return instance;
    }

}
