/*
 * Names a shown screen and optional match context for the tracking manager. Constructors chain
 * from fewer fields to more, each delegating first and then setting its own, and no field changes
 * once built.
 */
package com.belravel.lfp.appcenter.events;

/**
 * A screen shown, for AppCenterTrackingManager.trackScreenViewEvent.
 */
public class AppCenterScreenViewEvent
{
	private final String screenName;
	private String jornada;
	private String temporada;
	private String competicion;
	private String equipo;
	private String estadistica;
	private String partido;
	private String jugador;
	private String codigoPais;
	private String tituloNoticia;

	public AppCenterScreenViewEvent(String screenName)
	{
		this.screenName = screenName;
	}

	public AppCenterScreenViewEvent(String screenName, String jornada, String temporada, String competicion, String partido)
	{
		this(screenName);
		this.jornada = jornada;
		this.temporada = temporada;
		this.competicion = competicion;
		this.partido = partido;
	}

	/**
	 * Takes its arguments in a different order from the five-argument constructor: jornada,
	 * competicion, partido, equipo, jugador, temporada. All are Strings, so a call written in the
	 * other constructor's order compiles but puts values in the wrong fields.
	 */
	public AppCenterScreenViewEvent(String screenName, String jornada, String competicion, String partido, String equipo, String jugador, String temporada)
	{
		// Reorders them into the other constructor's jornada, temporada, competicion, partido
		// order.
		this(screenName, jornada, temporada, competicion, partido);
		this.equipo = equipo;
		this.jugador = jugador;
	}

	public String getScreenName() { return screenName; }
	public String getJornada() { return jornada; }
	public String getTemporada() { return temporada; }
	public String getCompeticion() { return competicion; }
	public String getEquipo() { return equipo; }
	public String getEstadistica() { return estadistica; }
	public String getPartido() { return partido; }
	public String getJugador() { return jugador; }
	public String getCodigoPais() { return codigoPais; }
	public String getTituloNoticia() { return tituloNoticia; }
}
