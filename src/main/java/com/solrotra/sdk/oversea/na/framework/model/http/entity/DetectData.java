/*
 * Mutable holder for a language string, a reliability flag and a float confidence, which prints
 * itself as JSON.
 */
package com.solrotra.sdk.oversea.na.framework.model.http.entity;

import com.google.gson.Gson;

public class DetectData {

	private String language;
	private boolean isReliable;
	private float confidence;


	public DetectData(String language, boolean isReliable, float confidence) {
		this.language = language;
		this.isReliable = isReliable;
		this.confidence = confidence;
	}

	public float getConfidence() {
		return confidence;
	}

	public String getLanguage() {
		return language;
	}

	public boolean isReliable() {
		return isReliable;
	}

	public void setConfidence(float confidence) {
		this.confidence = confidence;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setReliable(boolean reliable) {
		isReliable = reliable;
	}

	@Override
	public String toString() {
		// Gson writes the fields under their own names, giving text shaped like
		// {"language":..,"isReliable":..,"confidence":..}. With Gson's default settings a null
		// language is left out entirely.
		Gson gson=new Gson();
		return gson.toJson(this);
	}
}
