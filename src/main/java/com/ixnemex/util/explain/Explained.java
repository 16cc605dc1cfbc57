package com.ixnemex.util.explain;

/**
 * Implemented by self-explaining non-{@link Throwable Throwables}.
 * Convention is to name the accessor {@link #getExplainer()}.
 */
public interface Explained {

	/**
	 * Returns the explainer that holds the message chain and origin.
	 */
	public Explainer getExplainer();

	/** @see Explainer#show(String) */
	public void show(String title);

	/**
	 * Converts the Explained object to an Explanation (a Throwable).
	 * Useful for delegators of the Explained object.
	 */
	public Explanation toExplanation();

	/**
	 * Converts the Explained object to a RuntimeExplanation.
	 * Useful for delegators of the Explained object.
	 */
	public RuntimeExplanation toRuntimeExplanation();

}
