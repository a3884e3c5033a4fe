package com.pelnemex.mom.ui.music;

public interface MusicActivityInjector {

	/**
	 * MusicActivityBase casts the result of generatedComponent() to this type, so a mismatch throws
	 * ClassCastException.
	 */
	void injectMusicActivity(MusicActivity musicActivity);

}
