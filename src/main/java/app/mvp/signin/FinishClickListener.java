/*
 * Click handler that finishes the sign-in screen, with the same throttling as
 * DismissClickListener. onClick wraps the click in a join point from the static part built at
 * class load and passes it to aroundClick, which calls proceedClick or drops the click. The time
 * of the last accepted click is read and written through SingleClickAspect.
 */
package app.mvp.signin;

import android.view.View;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;

import com.sun.common.ui.act.mvp.signin.UISignIn;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import com.tools.log.Logger;

public class FinishClickListener implements View.OnClickListener {

	public final UISignIn signIn;

	public FinishClickListener(UISignIn signIn) {
		this.signIn = signIn;
	}

	@Override
	public void onClick(View view) {
		JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
		aroundClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	static {
		// Sets clickJoinPoint before the first onClick; the field declaration below has no
		// initializer, so it does not overwrite this value.
		initJoinPoints();
	}

	public static JoinPoint.StaticPart clickJoinPoint;

	public static void initJoinPoints() {
		Factory factory = new Factory("UISignIn.java", FinishClickListener.class);
		clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.signin.UISignIn$1", "android.view.View", "v", "", "void"), 91);
	}

	public static final void aroundClick(FinishClickListener finishClickListener, final View view, final JoinPoint joinPoint, SingleClickAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
		// A disabled aspect lets each click through without any timing check.
		if (!SingleClickAspect.isEnabled(aspect)) {
			proceedClick(finishClickListener, view, proceedingJoinPoint);
			return;
		}
		boolean proceeded = false;
		try {
			Signature signature = proceedingJoinPoint.getSignature();
			if (signature instanceof MethodSignature) {
				MethodSignature methodSignature = (MethodSignature) signature;
				Method method = methodSignature.getMethod();
				// True only when the method resolves and is annotated with @SingleClick; such
				// clicks bypass the time check.
				boolean isAnnotationPresent = !(method == null || !method.isAnnotationPresent(SingleClick.class));
				Logger.d("AOP", "the click method is except=" + isAnnotationPresent);
				if (isAnnotationPresent) {
					Logger.d("AOP", "the click method is except, so proceed it");
					proceeded = true;
					proceedClick(finishClickListener, view, proceedingJoinPoint);
					return;
				}
			}
			// Example: with the last accepted click at 2000 ms, a click at 2999 is dropped (999 <
			// 1000), and one at 3000 runs and becomes the new last time.
			if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
				SingleClickAspect.setLastClickTime(System.currentTimeMillis());
				proceeded = true;
				proceedClick(finishClickListener, view, proceedingJoinPoint);
			} else {
				StringBuilder sb = new StringBuilder();
				sb.append("throttle the click event, view id = ");
				Logger.d("AOP", sb.toString());
			}
		} catch (Throwable th) {
			// proceeded tells which part threw: errors from the click's own work are rethrown,
			// while errors before it are logged and the click still runs.
			if (proceeded) {
				throw th;
			}
			th.printStackTrace();
			Logger.d("AOP", th.getMessage());
			proceedClick(finishClickListener, view, proceedingJoinPoint);
		}
	}

	public static final void proceedClick(FinishClickListener finishClickListener, View view, JoinPoint joinPoint) {
		finishClickListener.signIn.finish();
	}
}
