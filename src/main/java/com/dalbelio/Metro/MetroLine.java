/*
 * Holds one metro line: its name, colour, ordered stations and a small solid-colour icon. indexOf
 * finds a station's position in the line by grid position rather than by object identity, which is
 * what route expansion relies on.
 */
package com.dalbelio.Metro;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * MetroLine.java<br>
 *
 * Contains the station data for a given line.
 */
public final class MetroLine
{
	/**
	 * Name of the line.
	 */
	String name;

	/**
	 * Station contained within the line.
	 */
	Station[] stations;

	/**
	 * A 12x12 image filled with the line colour, made once in the constructor.
	 */
	Image icon;

	/**
	 * Colour of the line.
	 */
	int lineColor;

	/**
	 * Constructs a line with the given name, colour and initial stations.
	 */
	MetroLine( String name, int lineColor, Station[] stations )
	{
		this.name = name;
		this.lineColor = lineColor;
		// The colour is drawn on a mutable image, and Image.createImage(Image) then makes an
		// immutable copy to keep as the icon.
		final Image image = Image.createImage( 12, 12 );
		final Graphics g = image.getGraphics();

		g.setColor( lineColor );
		g.fillRect( 0, 0, image.getWidth(), image.getHeight() );

		icon = Image.createImage( image );
		this.stations = stations;
	}

	/**
	 * Returns index of station in the line.
	 */
	public int indexOf( Station st )
	{
		// Returns the first entry at the same grid coordinates as st, skipping null entries, so a
		// different Station object at the same position still matches; -1 when st, the array or a
		// match is missing.
		if ( st == null || stations == null ) return -1;
		for ( int i = 0; i < stations.length; i++ )
		{
			if ( stations[i] == null ) continue;

			if ( stations[i].gridX == st.gridX && stations[i].gridY == st.gridY )
			{
				return i;
			}
		}
		return -1;
	}
}
