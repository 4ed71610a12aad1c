/*
 * Carries a user action and its label, plus optional match context (competicion, jornada,
 * temporada, partido) for the tracking manager to read through the getters. The two-argument
 * constructor leaves that context null, and no field changes after construction.
 */
package com.belravel.lfp.appcenter.events;

/**
 * Something the user did on a view, for AppCenterTrackingManager.trackInteractionEvent.
 */
public class AppCenterInteractionEvent
{
	private final String action;
	private final String label;
	private String competicion;
	private String jornada;
	private String temporada;
	private String partido;

	public AppCenterInteractionEvent(String action, String label)
	{
		this.action = action;
		this.label = label;
	}

	/**
	 * All six arguments are Strings, so values passed in the wrong order still compile.
	 */
	public AppCenterInteractionEvent(String action, String label, String competicion, String jornada, String temporada, String partido)
	{
		this(action, label);
		this.competicion = competicion;
		this.jornada = jornada;
		this.temporada = temporada;
		this.partido = partido;
	}

	public String getAction() { return action; }
	public String getLabel() { return label; }
	public String getJornada() { return jornada; }
	public String getTemporada() { return temporada; }
	public String getCompeticion() { return competicion; }
	public String getPartido() { return partido; }
}
