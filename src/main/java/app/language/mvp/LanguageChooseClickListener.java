/*
 * Handles the confirm click of the language dialog. onClick wraps the click in an AspectJ join
 * point, throttleClick decides whether it may run, and submitLanguageChoice saves the picked
 * language, sends it through the dialog's presenter and closes the dialog. Each click's join point
 * is made from the static part that initJoinPoints builds when the class loads, and throttleClick
 * inspects that part's method signature for @SingleClick. The last-click time is read and written
 * through SingleClickAspect's static accessors, so every other listener that uses them shares it.
 */
package app.language.mvp;

import android.text.TextUtils;
import android.view.View;

import com.sun.common.ui.act.mvp.me.settings.language.LanguageChooseDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import app.analytics.Analytics;
import com.tools.log.Logger;
import app.client.core.account.manager.UserManager;

public class LanguageChooseClickListener implements View.OnClickListener {

    /**
     * Supplies the presenter and the chosen language code and name on submit, and is dismissed
     * afterwards.
     */
    public final LanguageChooseDialog dialog;

    public LanguageChooseClickListener(LanguageChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Builds a runtime join point from the static part, with this listener as both this and
        // target and the view as the only argument; the cast on the next line relies on that
        // object also being a ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        throttleClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void submitLanguageChoice(LanguageChooseClickListener listener, View v, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("language_choose_submit");
        LanguagePresenter presenter = LanguageChooseDialog.getPresenter(listener.dialog);
        if (presenter != null) {
            // Nothing is saved or sent unless a presenter exists and a language code is set, but
            // the dialog is dismissed below in every case.
            if (!TextUtils.isEmpty(LanguageChooseDialog.getLanguageCode(listener.dialog))) {
                // UserManager is updated before the server request, so the local choice stands
                // whether the set-language request later succeeds or fails.
                UserManager.getManager().setLanguageCode(LanguageChooseDialog.getLanguageCode(listener.dialog));
                UserManager.getManager().setLanguage(LanguageChooseDialog.getLanguageName(listener.dialog));
                LanguageChooseDialog.getPresenter(listener.dialog).setLanguage(LanguageChooseDialog.getLanguageCode(listener.dialog));
            }
        }
        listener.dialog.dismiss();
    }

    // Lets the click through at most once per second, unless the click method is marked as exempt
    public static final void throttleClick(LanguageChooseClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        boolean proceeded = false;
        // With the aspect disabled the action runs at once, outside the try, so neither the
        // throttle nor the catch applies.
        if(!SingleClickAspect.isEnabled(aspect))
            submitLanguageChoice(listener, v, proceedingJoinPoint);
        else
            try{
                Signature signature = proceedingJoinPoint.getSignature();
                boolean isMethodSignature = signature instanceof MethodSignature;
                boolean exception = false;
                if(isMethodSignature){
                    MethodSignature methodSignature = (MethodSignature)signature;
                    Method method = methodSignature.getMethod();
                    // A null method, or a signature that is not a MethodSignature, leaves the flag
                    // false, and the click goes on to the time check.
                    exception = method != null && method.isAnnotationPresent(SingleClick.class);
                    Logger.d("AOP", (new StringBuilder("the click method is except=")).append(String.valueOf(exception)).toString());
                }
                if(exception){
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    submitLanguageChoice(listener, v, proceedingJoinPoint);
                } else if(System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L){
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    submitLanguageChoice(listener, v, proceedingJoinPoint);
                } else
                    Logger.d("AOP", "throttle the click event, view id = ");
            } catch(Throwable throwable){
                // Once the action has started, a failure is rethrown rather than running the
                // action a second time; only a failure in the signature checks falls back to
                // running it.
                if (proceeded) {
                    throw throwable;
                }
                throwable.printStackTrace();
                Logger.d("AOP", throwable.getMessage());
                submitLanguageChoice(listener, v, proceedingJoinPoint);
            }
    }


    static {
        initJoinPoints();
    }

    /**
     * This has no initializer, so the value set by the static block above, which runs first, is
     * kept; adding one such as = null would reset it after initJoinPoints.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    // Builds the AspectJ static join point describing onClick
    public static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory f = new org.aspectj.runtime.reflect.Factory("LanguageChooseDialog.java", LanguageChooseClickListener.class);
        clickJoinPoint = f.makeSJP("method-execution",
                f.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.settings.language.LanguageChooseDialog$1", "android.view.View", "v", "", "void"),
                53);
    }
}
