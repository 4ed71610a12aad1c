/*
 * Holds a navigation step: what triggered it, the view it left and the view it reached, plus
 * competition context. Fields are fixed at construction, and the two constructors fill different
 * optional fields.
 */
package com.belravel.lfp.appcenter.events;

/**
 * A move from one view to another, for AppCenterTrackingManager.trackNavigationEvent.
 */
public class AppCenterNavigationEvent
{
	private final String trigger;
	private final String from;
	private final String to;
	private final String competicion;
	private final String tituloNoticia;
	private String jornada;
	private String temporada;
	private String partido;
	private String equipo;
	private String jugador;

	public AppCenterNavigationEvent(String trigger, String from, String to, String competicion, String tituloNoticia)
	{
		this.trigger = trigger;
		this.from = from;
		this.to = to;
		this.competicion = competicion;
		this.tituloNoticia = tituloNoticia;
	}

	public AppCenterNavigationEvent(String trigger, String from, String to, String competicion, String jornada,
			String temporada, String partido, String equipo, String jugador)
	{
		// Delegating with null leaves tituloNoticia null for every event made by this constructor,
		// just as the five-argument one leaves jornada, temporada, partido, equipo and jugador
		// null.
		this(trigger, from, to, competicion, null);
		this.jornada = jornada;
		this.temporada = temporada;
		this.partido = partido;
		this.equipo = equipo;
		this.jugador = jugador;
	}

	public String getTrigger() { return trigger; }
	public String getFrom() { return from; }
	public String getTo() { return to; }
}
