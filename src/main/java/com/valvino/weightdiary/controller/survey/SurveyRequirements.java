/*
 * Holds a set of survey eligibility settings as plain fields: flags for premium users, goal,
 * reminder and feature usage, a language string, and minimum day and journal counts, both overall
 * and since the last survey. Each field has a getter and a setter that store and return the value
 * unchanged, with no validation, and toString prints all eleven fields.
 */
package com.valvino.weightdiary.controller.survey;

import androidx.annotation.Keep;

@Keep
public class SurveyRequirements {
	private boolean premiumUsers;
	private boolean withGoal;
	private boolean withReminder;
	/**
	 * Stays null until setLanguage is called, in which case toString prints it as 'null' in
	 * quotes.
	 */
	private String language;
	private boolean seenBeforeAndAfter;
	private boolean seenWeightTracker;
	private boolean usedExportToExcel;
	/**
	 * When never set, the int thresholds default to 0 and the boolean flags above default to
	 * false. The setters accept any int, including negative values.
	 */
	private int minDays;
	private int minJournals;
	private int minDaysSinceLastSurvey;
	private int minJournalsSinceLastSurvey;

	public String getLanguage() {
		return language;
	}

	public int getMinDays() {
		return minDays;
	}

	public int getMinDaysSinceLastSurvey() {
		return minDaysSinceLastSurvey;
	}

	public int getMinJournals() {
		return minJournals;
	}

	public int getMinJournalsSinceLastSurvey() {
		return minJournalsSinceLastSurvey;
	}

	public boolean isPremiumUsers() {
		return premiumUsers;
	}

	public boolean isSeenBeforeAndAfter() {
		return seenBeforeAndAfter;
	}

	public boolean isSeenWeightTracker() {
		return seenWeightTracker;
	}

	public boolean isUsedExportToExcel() {
		return usedExportToExcel;
	}

	public boolean isWithGoal() {
		return withGoal;
	}

	public boolean isWithReminder() {
		return withReminder;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setMinDays(int minDays) {
		this.minDays = minDays;
	}

	public void setMinDaysSinceLastSurvey(int minDaysSinceLastSurvey) {
		this.minDaysSinceLastSurvey = minDaysSinceLastSurvey;
	}

	public void setMinJournals(int minJournals) {
		this.minJournals = minJournals;
	}

	public void setMinJournalsSinceLastSurvey(int minJournalsSinceLastSurvey) {
		this.minJournalsSinceLastSurvey = minJournalsSinceLastSurvey;
	}

	public void setPremiumUsers(boolean premiumUsers) {
		this.premiumUsers = premiumUsers;
	}

	public void setSeenBeforeAndAfter(boolean seenBeforeAndAfter) {
		this.seenBeforeAndAfter = seenBeforeAndAfter;
	}

	public void setSeenWeightTracker(boolean seenWeightTracker) {
		this.seenWeightTracker = seenWeightTracker;
	}

	public void setUsedExportToExcel(boolean usedExportToExcel) {
		this.usedExportToExcel = usedExportToExcel;
	}

	public void setWithGoal(boolean withGoal) {
		this.withGoal = withGoal;
	}

	public void setWithReminder(boolean withReminder) {
		this.withReminder = withReminder;
	}

	@Override
	public String toString() {
		// The fields appear in declaration order, and strings are wrapped in single quotes to tell
		// them apart from the boolean and int values.
		return "SurveyRequirements{" +
				"premiumUsers=" + premiumUsers +
				", withGoal=" + withGoal +
				", withReminder=" + withReminder +
				", language='" + language + '\'' +
				", seenBeforeAndAfter=" + seenBeforeAndAfter +
				", seenWeightTracker=" + seenWeightTracker +
				", usedExportToExcel=" + usedExportToExcel +
				", minDays=" + minDays +
				", minJournals=" + minJournals +
				", minDaysSinceLastSurvey=" + minDaysSinceLastSurvey +
				", minJournalsSinceLastSurvey=" + minJournalsSinceLastSurvey +
				'}';
	}
}
