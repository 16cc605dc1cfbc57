/*
 * Accumulates elapsed wall-clock milliseconds for a named module across startTimer and endTimer
 * pairs; endTimer without a prior startTimer measures from zero.
 */
package com.ixnemex.util.db;

public class TimerData {
	protected long myStartTime = 0;
	protected long myAccTime = 0;
	protected long myLatest = 0;
	protected String myModuleName;

	public TimerData(String nextModuleName) {
		myModuleName = nextModuleName;
	}

	public void endTimer() {
		// Each end adds the span since the latest start, so calling endTimer twice counts that
		// span twice.
		myLatest = System.currentTimeMillis() - myStartTime;
		myAccTime += myLatest;
	}

	public String getStats() {
		// Milliseconds become seconds: 1500 accumulated gives 1.5.
		float acc = (float) myAccTime / 1000;
		float latest = (float) myLatest / 1000;
		StringBuffer retValue = new StringBuffer();
		retValue.append("Total time in module (");
		retValue.append(myModuleName);
		retValue.append("): ");
		retValue.append(acc);
		retValue.append(" Last call took: ");
		retValue.append(latest);
		return retValue.toString();
	}

	public void printStats() {
		System.out.println(getStats());
	}

	public void startTimer() {
		myStartTime = System.currentTimeMillis();
	}
}
