/*
 * Click handler that opens the spin issue dialog on the sign-in screen, gated by
 * SingleClickAspect. onClick wraps the click in a join point built from the static part made at
 * class load and hands it to aroundClick. aroundClick either runs proceedClick or drops the click
 * when it comes too soon after the last accepted one. The last click time is kept in
 * SingleClickAspect, so it is shared with other listeners that use it, such as
 * FinishClickListener.
 */
package app.mvp.signin;

import android.view.View;

import app.ui.dialog.DialogHelper;

import com.sun.common.ui.act.mvp.signin.UISignIn;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

public class DismissClickListener implements View.OnClickListener {

	public final UISignIn signIn;

	public DismissClickListener(UISignIn signIn) {
		this.signIn = signIn;
	}

	@Override
	public void onClick(View view) {
		JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
		aroundClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	static {
		// Sets clickJoinPoint before the first onClick; the field declared below has no
		// initializer, so it keeps this value.
		initJoinPoints();
	}

	public static JoinPoint.StaticPart clickJoinPoint;

	public static void initJoinPoints() {
		Factory factory = new Factory("UISignIn.java", DismissClickListener.class);
		clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.signin.UISignIn$2", "android.view.View", "v", "", "void"), 97);
	}

	public static final void aroundClick(DismissClickListener dismissClickListener, final View view, final JoinPoint joinPoint, SingleClickAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
		// With the aspect disabled, every click goes through without a timing check.
		if (!SingleClickAspect.isEnabled(aspect)) {
			proceedClick(dismissClickListener, view, proceedingJoinPoint);
			return;
		}
		boolean proceeded = false;
		try {
			Signature signature = proceedingJoinPoint.getSignature();
			if (signature instanceof MethodSignature) {
				MethodSignature methodSignature = (MethodSignature) signature;
				Method method = methodSignature.getMethod();
				// Methods carrying @SingleClick skip the one-second throttle.
				boolean isAnnotationPresent = !(method == null || !method.isAnnotationPresent(SingleClick.class));
				Logger.d("AOP", "the click method is except=" + isAnnotationPresent);
				if (isAnnotationPresent) {
					Logger.d("AOP", "the click method is except, so proceed it");
					proceeded = true;
					proceedClick(dismissClickListener, view, proceedingJoinPoint);
					return;
				}
			}
			// Accepts a click only if at least 1000 ms have passed since the last accepted one:
			// with the last at 5000, a click at 5600 is dropped, and one at 6000 runs and stores
			// 6000.
			if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
				SingleClickAspect.setLastClickTime(System.currentTimeMillis());
				proceeded = true;
				proceedClick(dismissClickListener, view, proceedingJoinPoint);
			} else {
				StringBuilder sb = new StringBuilder();
				sb.append("throttle the click event, view id = ");
				Logger.d("AOP", sb.toString());
			}
		} catch (Throwable th) {
			// A failure in the throttle checks still lets the click run; once the click itself has
			// started, its exception propagates.
			if (proceeded) {
				throw th;
			}
			th.printStackTrace();
			Logger.d("AOP", th.getMessage());
			proceedClick(dismissClickListener, view, proceedingJoinPoint);
		}
	}

	public static final void proceedClick(DismissClickListener dismissClickListener, View view, JoinPoint joinPoint) {
		DialogHelper.showSpinIssueDialog(dismissClickListener.signIn);
	}
}
