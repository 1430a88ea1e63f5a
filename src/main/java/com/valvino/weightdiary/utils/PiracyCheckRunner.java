package com.valvino.weightdiary.utils;

import android.content.Context;

import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.InstallerID;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;
import com.valvino.weightdiary.App;

import java.lang.ref.WeakReference;

public class PiracyCheckRunner {
	private static final String logTag = "f";

	public static void runPiracyCheck(WeakReference<Context> context) {
		// Test-lab runs skip the check entirely.
		if (App.skipIfTestLab(logTag, "piracy check")) {
			return;
		}

		// check only if not checked already
		if (e.g.a.a.a.b("com.valvino.weightdiary.PIRACY_CHECK_SENT")) {
			return;
		}

		// Any exception thrown while building or starting the checker is recorded and not
		// rethrown.
		try {
			PiracyChecker piracyChecker = new PiracyChecker(context.get());
			piracyChecker.enableInstallerId(InstallerID.GOOGLE_PLAY);
			piracyChecker.q();
			piracyChecker.n();

			piracyChecker.o(false);
			piracyChecker.callback(new PiracyCheckerCallback() {

				@Override
				public void allow() {
					// Not pirated
					e.h.a.b.b(logTag, "LEGAL APP");
					e.g.a.a.a.m("com.valvino.weightdiary.PIRACY_CHECK", "LEGAL APP");
				}

				@Override
				public void doNotAllow(PiracyCheckerError piracyCheckerError, PirateApp pirateApp) {
					// Pirated!
					String message = "ILLEGAL APP for user " + App.getSupportId2() +
							", piracyCheckerError: " + piracyCheckerError.toString();
					if (pirateApp != null) {
						message += ", pirateApp: " + pirateApp.a() +
								", " + pirateApp.b()
								+ ", " + pirateApp.c().name();
					}
					e.g.a.a.a.m("com.valvino.weightdiary.PIRACY_CHECK", message);
					if (e.h.a.b.a()) {
						e.h.a.b.g().recordException(new RuntimeException(message));
						e.h.a.b.o(logTag);

						e.g.a.a.a.i("com.valvino.weightdiary.PIRACY_CHECK_SENT", true);
					}
				}

				@Override
				public void onError(PiracyCheckerError piracyCheckerError) {
					super.onError(piracyCheckerError);
					String message = "ILLEGAL APP CHECK ERROR: "
							+ piracyCheckerError.toString();
					e.g.a.a.a.m("com.valvino.weightdiary.PIRACY_CHECK", message);
					if (e.h.a.b.a()) {
						e.h.a.b.g().recordException(
								new RuntimeException(message));
						e.h.a.b.o(logTag);

						e.g.a.a.a.i("com.valvino.weightdiary.PIRACY_CHECK_SENT", true);
					}
				}

			});
			piracyChecker.t();
		} catch (Exception ex) {
			if (e.h.a.b.a()) {
				e.h.a.b.g().recordException(ex);
				e.h.a.b.o(logTag);
			}
		}
	}

}
