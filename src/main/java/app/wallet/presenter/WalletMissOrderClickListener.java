/*
 * Handles a click on the wallet screen by starting the UIMissOrder activity, behind the same 1000
 * ms throttle the other wallet click listeners use. onClick wraps the click in an AspectJ join
 * point built from staticPart, which the static initializer sets when the class loads. It hands
 * that join point to throttleClick, which either drops the click or calls onMissOrderClick.
 */
package app.wallet.presenter;

import android.content.Intent;
import android.view.View;

import com.sun.common.ui.act.mvp.me.wallet.UIWallet;
import com.sun.common.ui.act.mvp.me.wallet.order.UIMissOrder;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

public class WalletMissOrderClickListener implements View.OnClickListener {
    /**
     * Activity used both as the Intent's context and to start UIMissOrder.
     */
    public final UIWallet wallet;

    public WalletMissOrderClickListener(UIWallet wallet) {
        this.wallet = wallet;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        throttleClick(this,v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onMissOrderClick(WalletMissOrderClickListener wallet,View v, JoinPoint joinPoint) {
        wallet.wallet.startActivity(new Intent(wallet.wallet, UIMissOrder.class));
    }
    public static void initStaticPart() {
            // Describes the execution of an onClick(View) method; throttleClick reflects on it to
            // see whether the SingleClick exemption applies.
            Factory factory = new Factory("UIWallet.java", WalletMissOrderClickListener.class);
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.wallet.UIWallet$2", "android.view.View", "v", "", "void"), 96);
    }

    static {
        initStaticPart();
    }

    // Runs the click unless it comes within 1000 ms of the last one; methods annotated with SingleClick are exempt.
    public static final void throttleClick(final WalletMissOrderClickListener wallet,View v, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        boolean isExc;
        if (SingleClickAspect.isEnabled(aspectOf)) {
            // Marks that onMissOrderClick has started. The catch rethrows errors raised after this
            // point; for errors before it, the catch logs them and opens the screen anyway, so a
            // failure in the throttle logic does not swallow the click.
            boolean proceeded = false;
            try {
                Signature sig = proceedingJoinPoint.getSignature();
                // If the signature is not a MethodSignature, the exemption check is skipped and
                // only the time check applies.
                if (sig instanceof MethodSignature) {
                    Method method = ((MethodSignature) sig).getMethod();
                    if (method == null || !method.isAnnotationPresent(SingleClick.class)) {
                        isExc = false;
                    } else  {
                        isExc = true;
                    }
                    Logger.d("AOP", "the click method is except=" + isExc);
                    if (isExc) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        onMissOrderClick(wallet,v, proceedingJoinPoint);
                        return;
                    }
                }
                // Example: a last click at 10000 ms and this one at 10400 give a 400 ms gap, so
                // the click is dropped. At 11000 the gap is 1000, so it goes through and the
                // current time is stored as the new last click.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    onMissOrderClick(wallet,v, proceedingJoinPoint);
                    return;
                }
                Logger.d("AOP", "throttle the click event, view id = ");
                return;
            } catch (Throwable e) {
                if (proceeded) {
                    throw e;
                }
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                onMissOrderClick(wallet,v, proceedingJoinPoint);
                return;
            }
        }
        // With the aspect disabled, every click opens the screen with no throttling.
        onMissOrderClick(wallet,v, proceedingJoinPoint);
    }

    public static JoinPoint.StaticPart staticPart;
}
