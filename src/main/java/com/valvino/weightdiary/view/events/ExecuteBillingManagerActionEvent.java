/*
 * Carries one BillingManager.Action over EventBus to a subscriber; the action is set at
 * construction and read through getAction.
 */
package com.valvino.weightdiary.view.events;

import com.dalvevel.commonutils.billing.BillingManager;

public class ExecuteBillingManagerActionEvent {

	private BillingManager.Action action;

	public ExecuteBillingManagerActionEvent(BillingManager.Action action) {
		this.action = action;
	}

	public BillingManager.Action getAction() {
		return action;
	}
}
