/*
 * Carries a screen name, its content group and optional match context for the Firebase tracking
 * manager. The constructors form a chain: the four-, six- and eight-argument forms each call a
 * shorter one and then set their own extra fields, and every form keeps contentGroup as its last
 * argument.
 */
package com.belravel.lfp.firebase.events;

/**
 * A screen shown, for FirebaseTrackingManager.trackScreenViewEvent. The last argument of each
 * constructor is the screen's content group.
 */
public class FirebaseScreenViewEvent
{
	private final String screenName;
	private final String contentGroup;
	private String category;
	private String homeType;
	private String menuType;
	private String jornada;
	private String temporada;
	private String competicion;
	private String equipo;
	private String estadistica;
	private String partido;
	private String jugador;
	private String codigoPais;
	private String tituloNoticia;

	public FirebaseScreenViewEvent(String screenName, String contentGroup)
	{
		this.screenName = screenName;
		this.contentGroup = contentGroup;
	}

	/**
	 * Every argument is a String, so overloads differ only by count: ("Standings", "c1", "g1")
	 * gives competicion "c1" and contentGroup "g1".
	 */
	public FirebaseScreenViewEvent(String screenName, String competicion, String contentGroup)
	{
		this(screenName, contentGroup);
		this.competicion = competicion;
	}

	public FirebaseScreenViewEvent(String screenName, String competicion, String estadistica, String contentGroup)
	{
		this(screenName, competicion, contentGroup);
		this.estadistica = estadistica;
	}

	/**
	 * Builds on the three-argument form, not the four-argument one, so estadistica stays null here
	 * and in the eight-argument form.
	 */
	public FirebaseScreenViewEvent(String screenName, String jornada, String temporada, String competicion, String partido, String contentGroup)
	{
		this(screenName, competicion, contentGroup);
		this.jornada = jornada;
		this.temporada = temporada;
		this.partido = partido;
	}

	/**
	 * Argument order is jornada, temporada, competicion, partido, equipo, jugador, then
	 * contentGroup; equipo and jugador are the only fields it adds.
	 */
	public FirebaseScreenViewEvent(String screenName, String jornada, String temporada, String competicion, String partido,
			String equipo, String jugador, String contentGroup)
	{
		this(screenName, jornada, temporada, competicion, partido, contentGroup);
		this.equipo = equipo;
		this.jugador = jugador;
	}

	public String getScreenName() { return screenName; }
	public String getCategory() { return category; }
	public String getContentGroup() { return contentGroup; }
	public String getHomeType() { return homeType; }
	public String getMenuType() { return menuType; }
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
