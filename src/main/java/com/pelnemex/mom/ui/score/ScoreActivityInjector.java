package com.pelnemex.mom.ui.score;

public interface ScoreActivityInjector {

	/**
	 * ScoreActivityBase casts the result of generatedComponent() to this type; a mismatch throws
	 * ClassCastException.
	 */
	void injectScoreActivity(ScoreActivity scoreActivity);

}
