/*
 * Draws a scrollable metro map at two scales from MetroMap.instance and animates a chosen route on
 * top of it. buildRoute expands a route from the navigator into a list with one entry per station.
 * startAnimation then runs a background thread that ticks about every 200 ms: each tick flips the
 * blink phase, steps the route animation and asks for a repaint. paint draws the line segments,
 * then the station markers, then the route, all clipped to a viewport whose map origin is
 * offsetX/offsetY. Keys set direction flags that pan uses to move the viewport, and clampViewport
 * keeps it inside the map size that toggleZoom writes into static fields shared by every instance.
 */
package com.dalbelio.Metro;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

/**
 * MetroCanvas.java
 *
 * Canvas that displays the metro map and animates routes on it.
 */
public final class MetroCanvas extends Canvas implements Runnable, CommandListener
{

	private int offsetX; // map coordinates of the origin (top-left) of the
							// visible area of the canvas
	private int offsetY; // map coordinates of the origin (top-left) of the
							// visible area of the canvas

	private int viewWidth; // width of visible area of canvas

	private int viewHeight; // height of visible area of canvas

	/**
	 * The drawing code divides map grid coordinates by 4 - zoomLevel, so 3 draws at grid scale
	 * (divisor 1) and 1 shrinks by three (divisor 3); drawMap and drawAnimatedRoute reset it from
	 * compact on every paint.
	 */
	private int zoomLevel; // zoom level of the map, 1 (compact) or 3 (full size)

	public Route currentRoute; // current route to be/being displayed

	/**
	 * Counts ticks from the animation thread; tick derives blinkOn from it and drawAnimatedRoute
	 * uses it to step the animation every fifth tick.
	 */
	private int frameCount; // timer tick count

	private boolean blinkOn; // flag to indicate blinking should be applied

	private Station selectedStation; // currently selected station

	/**
	 * Index into currentRoute.stations of the next station the animation centres on; it runs from
	 * 0 up to currentRoute.stationCount and stops there.
	 */
	private int animIndex; // counter to keep track of stations on route for
							// animation purposes

	private boolean compact; // flag indicating whether the compact view is shown

	/**
	 * Set only by the route commands; while false the route is drawn but the animation does not
	 * advance or recentre.
	 */
	private boolean animating; // flag indicating whether the route is being animated

	/**
	 * These four are static and are rewritten by toggleZoom, so every canvas instance shares the
	 * current scale's map extent, margin and pan step.
	 */
	static int mapWidth = 700;
	static int mapHeight = 730;
	static int margin = 40;
	/**
	 * Pixels the viewport moves per pan step: 20 at full size, 10 in compact view.
	 */
	static int scrollStep = 20;

	/**
	 * Puts the station at the middle of the view using the same map-to-screen transform as
	 * drawing: margin plus grid coordinate, divided by 3 in compact view. Example, compact with
	 * gridX 300 and viewWidth 176: 10 + 100 - 88 = 22, before clamping.
	 */
	private void centerOn( Station station )
	{

		if ( compact )
		{
			offsetX = margin + station.gridX / 3 - viewWidth / 2;
		} else
		{
			offsetX = margin + station.gridX - viewWidth / 2;
		}

		if ( compact )
		{
			offsetY = margin + station.gridY / 3 - viewHeight / 2;
		} else
		{
			offsetY = margin + station.gridY - viewHeight / 2;
		}

		clampViewport();
	}

	/**
	 * Builds the expanded route and jumps to its first station; the animation itself moves only
	 * after the route commands set animating.
	 */
	public void showRoute( Route route )
	{
		if ( route == null || route.stations == null )
		{
			// there was no route found between the stations, or start and end are the same
			// station, so do nothing
			return;
		}

		// buildRoute resets animIndex to 0, so the centering below always targets the route's
		// first stored station.
		buildRoute( route );

		// set map to display starting point of route (as animation proceeds
		// later on this gets periodically re-set until the route is fully
		// drawn)
		centerOn( currentRoute.stations[animIndex] );

	}

	/**
	 * Walks each consecutive station pair of the route and, for every line copy containing either
	 * station, adds the stations between them on that line. The result goes into a fresh 60-slot
	 * array, so drawing skips the unused null slots at the end. The same station can be added more
	 * than once: it can sit on several lines, and adjacent pairs add end, which the next pair adds
	 * again as st.
	 */
	public void buildRoute( Route route )
	{
		// Drops the previous route before asking for garbage collection, so its arrays can be
		// reclaimed before the new ones are allocated.
		currentRoute = null;
		Runtime.getRuntime().gc();

		currentRoute = new Route();

		currentRoute.transfers = route.transfers;
		currentRoute.totalTime = route.totalTime;
		currentRoute.stations = null;
		Runtime.getRuntime().gc();
		currentRoute.stations = new Station[60];
		// Starts at zero; drawAnimatedRoute treats stationCount as the number of stations the
		// animation walks through.
		currentRoute.stationCount = 0;

		animIndex = 0;

		for ( int a = 0; a < route.stations.length; a++ )
		{
			Station st = route.stations[a];
			Station end;
			// For the last station there is no next one, so the previous station is used as the
			// partner to find its line.
			if ( a + 1 == route.stations.length )
			{
				end = route.stations[a - 1];
			} else
			{
				end = route.stations[a + 1];
			}

			for ( int b = 0; b < MetroMap.instance.lineCopies.length; b++ )
			{
				MetroLine l = MetroMap.instance.lineCopies[b];
				// indexOf matches by grid coordinates, so a station object from the route is found
				// on any line copy holding a station at the same position.
				int idx = l.indexOf( st );
				int idexNext = l.indexOf( end );
				// Lines holding neither station add nothing.
				if ( idx == -1 && idexNext == -1 ) continue;

				// The ring line's first station stands again as its last entry; for a pair across that
				// seam, the first entry indexOf returned is taken as the last, so the route stays short.
				if ( l.name.equals( "Кольцевая" ) && Math.abs( idx - idexNext ) > l.stations.length / 2 )
				{
					if ( idx == 0 ) idx = l.stations.length - 1;
					else if ( idexNext == 0 ) idexNext = l.stations.length - 1;
				}

				// When only one of the pair is on this line, both indices point at it, so the case
				// below adds just st.
				if ( idx == -1 )
				{
					idx = idexNext;
				} else if ( idexNext == -1 )
				{
					idexNext = idx;
				}

				if ( Math.abs( idx - idexNext ) == 0 )
				{
					currentRoute.addStation( st );
				} else

				if ( Math.abs( idx - idexNext ) == 1 )
				{
					currentRoute.addStation( st );
					currentRoute.addStation( end );
				} else
				{
					// The stations strictly between the two indices are added in ascending array
					// order whatever the direction of travel. Example: idx 2 and idexNext 5, or
					// the reverse, give offset 3 and add stations[3] and stations[4] after st.
					int offset = Math.min( idx, idexNext ) + 1;
					currentRoute.addStation( st );
					for ( int i = 0; i < Math.abs( idx - idexNext ) - 1; i++ )
					{
						currentRoute.addStation( l.stations[offset + i] );
					}
				}
			}
		}
	}

	/**
	 * Leaves selectedStation null when the name is not found, and the view does not move in that
	 * case.
	 */
	public void selectStation( String name )
	{
		selectedStation = MetroMap.instance.findStation( name );

		if ( selectedStation != null )
		{
			centerOn( selectedStation );
		}
	}

	/**
	 * Flips between full-size and compact scale and keeps the view roughly in place. Offsets are
	 * scaled by 3 because compact coordinates are grid values divided by 3. With no selected
	 * station, a zero offset is read as drawing not yet started: at full size with viewWidth 176
	 * it becomes (700 - 176) / 2 = 262. The scaled offsets are not clamped here.
	 */
	public void toggleZoom()
	{
		compact = !compact;
		mapWidth = !compact ? 700 : 190;
		mapHeight = !compact ? 730 : 270;
		margin = !compact ? 40 : 10;
		scrollStep = !compact ? 20 : 10;

		if ( selectedStation != null )
		{
			centerOn( selectedStation );
		} else
		{
			if ( offsetX == 0 )
			{
				// if offsets are zero drawing has not yet started, so center
				// the view on the map.
				offsetX = ( mapWidth - viewWidth ) / 2;
			} else
			{
				offsetX = compact ? offsetX / 3 : offsetX * 3;
			}

			if ( offsetY == 0 )
			{
				// if offsets are zero drawing has not yet started, so center
				// the view on the map.
				offsetY = ( mapHeight - viewHeight ) / 2;
			} else
			{
				offsetY = compact ? offsetY / 3 : offsetY * 3;
			}
		}
	}

	/**
	 * Supplies the display, the current and alternative routes, and receives the info screen's
	 * commands.
	 */
	MetroNavigator navigator;

	/**
	 * Screen shown again when Back is chosen.
	 */
	List returnList;

	MetroCanvas( MetroNavigator navigator, List returnList )
	{
		this.navigator = navigator;
		this.returnList = returnList;
		// The view size is read once here and is not refreshed if the canvas is resized later.
		viewWidth = getWidth();
		viewHeight = getHeight();

		zoomLevel = 3;
		compact = false;
		animating = false;
		frameCount = 0;
		blinkOn = false;

		panUpLeft = false;
		panUpRight = false; // flags which control map panning direction
		panUp = false;
		panLeft = false;
		panRight = false;
		panDownLeft = false;
		panDownRight = false;
		panDown = false;

		// toggled to the full size view below
		compact = true;
		// Because offsets are still zero and no station is selected, this centres the full-size
		// map in the view.
		toggleZoom();

		// The route commands are only offered when the navigator already holds a route when the
		// canvas is built.
		if ( navigator.fastRoute != null )
		{
			addCommand( MetroNavigator.minTransfersCommand );
			addCommand( MetroNavigator.minTimeCommand );
		}
		addCommand( MetroNavigator.helpCommand );
		addCommand( MetroNavigator.backCommand );
		setCommandListener( this );
	}

	/**
	 * Draws a thick segment: an 1 fills a sx by sy rectangle, 2 draws sx parallel strokes going d
	 * pixels down-right, 3 draws sx strokes going d pixels up-right. sx is widened by 4 at full
	 * size or by 1 in compact view before drawing, so the line thickness matches the station
	 * markers.
	 */
	protected void drawDashes( Graphics g, int an, int x, int y, int sx, int sy, int d )
	{
		if ( !compact ) sx += 4;
		else
		sx++;
		switch ( an )
		{
			case 1:
				g.fillRect( x, y, sx, sy );
				break;
			case 2:
				for ( int i = 0; i < sx; i++ )
					g.drawLine( x + i, y, x + i + d, y + d );
				break;
			case 3:
				for ( int i = 0; i < sx; i++ )
					g.drawLine( x + i, y, x + i + d, y - d );
		}
	}

	/**
	 * Draws the current route as a dotted path whose colour alternates between white and black
	 * with the blink phase, then advances the animation. xOffset and yOffset are the origin
	 * captured by drawMap, so segments stay consistent even though centerOn below changes
	 * offsetX/offsetY mid-paint.
	 */
	protected void drawAnimatedRoute( Graphics g, int xOffset, int yOffset )
	{
		if ( currentRoute == null ) return;

		Display.getDisplay( navigator ).isColor();

		if ( compact )
		{
			zoomLevel = 1;
		} else
		{
			zoomLevel = 3;
		}

		if ( blinkOn )
		{
			// draw white route
			g.setColor( 0xffffff );
		} else
		{
			// draw black route
			g.setColor( 0x000000 );
		}
		g.setStrokeStyle( Graphics.DOTTED );

		for ( int a = 1; a < currentRoute.stations.length; a++ )
		{
			// Skips the empty slots of the fixed 60-entry array.
			if ( currentRoute.stations[a] == null ) continue;

			// get screen coordinates of stations so we don't have to calculate
			// them
			// repeadly
			int st1x = margin + currentRoute.stations[a - 1].gridX / ( 4 - zoomLevel );
			int st1y = margin + currentRoute.stations[a - 1].gridY / ( 4 - zoomLevel );
			int st2x = margin + currentRoute.stations[a].gridX / ( 4 - zoomLevel );
			int st2y = margin + currentRoute.stations[a].gridY / ( 4 - zoomLevel );

			// only draw segments that (fully or partially) fit within the current
			// viewport
			// begin recalc of end segments if they don't fit within viewport
			if ( st1x < xOffset )
			{
				if ( st2x < xOffset ) continue;
				st1y += ( st2y - st1y ) * ( xOffset - st1x ) / ( st2x - st1x );
				st1x = xOffset;
			} else if ( st1x > xOffset + viewWidth )
			{
				if ( st2x > xOffset + viewWidth ) continue;
				st1y += ( st2y - st1y ) * ( xOffset + viewWidth - st1x ) / ( st2x - st1x );
				st1x = xOffset + viewWidth;
			}
			if ( st2x < xOffset )
			{
				st2y += ( st1y - st2y ) * ( xOffset - st2x ) / ( st1x - st2x );
				st2x = xOffset;
			} else if ( st2x > xOffset + viewWidth )
			{
				st2y += ( st1y - st2y ) * ( xOffset + viewWidth - st2x ) / ( st1x - st2x );
				st2x = xOffset + viewWidth;
			}
			if ( st1y < yOffset )
			{
				if ( st2y < yOffset ) continue;
				st1x += ( st2x - st1x ) * ( yOffset - st1y ) / ( st2y - st1y );
				st1y = yOffset;
			} else if ( st1y > yOffset + viewHeight )
			{
				if ( st2y > yOffset + viewHeight ) continue;
				st1x += ( st2x - st1x ) * ( yOffset + viewHeight - st1y ) / ( st2y - st1y );
				st1y = yOffset + viewHeight;
			}
			if ( st2y < yOffset )
			{
				st2x += ( st1x - st2x ) * ( yOffset - st2y ) / ( st1y - st2y );
				st2y = yOffset;
			} else if ( st2y > yOffset + viewHeight )
			{
				st2x += ( st1x - st2x ) * ( yOffset + viewHeight - st2y ) / ( st1y - st2y );
				st2y = yOffset + viewHeight;
			}
			// Two adjacent one-pixel lines give the route some width; at full size they are
			// shifted by (2..3, 1) to lie over the middle of the drawn map line.
			if ( compact )
			{
				g.drawLine( st1x - xOffset, st1y - yOffset, st2x - xOffset, st2y - yOffset );
				g.drawLine( st1x - xOffset + 1, st1y - yOffset, st2x - xOffset + 1, st2y - yOffset );

			} else
			{
				g.drawLine( st1x - xOffset + 2, st1y - yOffset + 1, st2x - xOffset + 2, st2y - yOffset + 1 );
				g.drawLine( st1x - xOffset + 3, st1y - yOffset + 1, st2x - xOffset + 3, st2y - yOffset + 1 );
			}
		}

		g.setStrokeStyle( Graphics.SOLID );

		// Stops stepping once animIndex reaches stationCount, so the last station stays centred
		// and blinking.
		if ( animating && animIndex != currentRoute.stationCount )
		{
			// advance the animation by one station on every fifth tick
			if ( frameCount % 5 != 0 ) return;
			selectedStation = currentRoute.stations[animIndex];
			// Stations with an empty name become selected but the view is not recentred on them.
			if ( selectedStation.name.length() != 0 )
			{
				centerOn( selectedStation );
			}
			++animIndex;
			if ( animIndex > currentRoute.stationCount )
			{
				animIndex = currentRoute.stationCount;
			}
		}
	}

	/**
	 * Draws every line copy as thick segments in its colour (black on monochrome displays), then
	 * the station markers of the lines, then the animated route on top. The offsets are copied
	 * first so that the whole paint uses one origin.
	 */
	protected void drawMap( Graphics g )
	{

		boolean color = ( Display.getDisplay( navigator ).isColor() );
		int xo = offsetX; // temporary storage for offset
		int yo = offsetY; // temporary storage for offset

		if ( compact )
		{
			zoomLevel = 1;
		} else
		{
			zoomLevel = 3;
		}

		// r1 is only a holder for each line's station array; its stationCount is set but not read
		// here.
		Route r1 = new Route();
		for ( int m = 0; m < MetroMap.instance.lineCopies.length; m++ )
		{

			r1.stations = MetroMap.instance.lineCopies[m].stations;
			r1.stationCount = MetroMap.instance.lineCopies[m].stations.length;

			g.setColor( color ? MetroMap.instance.lineCopies[m].lineColor : 0 );
			g.setStrokeStyle( Graphics.SOLID );
			// draw the line segments making each line up
			for ( int a = 1; a < r1.stations.length; a++ )
			{
				// get screen coordinates of stations so we don't have to calc
				// them
				// repeadly
				int st1x = margin + r1.stations[a - 1].gridX / ( 4 - zoomLevel );
				int st1y = margin + r1.stations[a - 1].gridY / ( 4 - zoomLevel );
				int st2x = margin + r1.stations[a].gridX / ( 4 - zoomLevel );
				int st2y = margin + r1.stations[a].gridY / ( 4 - zoomLevel );
				// only draw segments that (fully or partially) fit within the
				// current
				// viewport
				// begin recalc of end segments if they don't fit within
				// viewport
				if ( st1x < xo )
				{
					if ( st2x < xo ) continue;
					st1y += ( st2y - st1y ) * ( xo - st1x ) / ( st2x - st1x );
					st1x = xo;
				} else if ( st1x > xo + viewWidth )
				{
					if ( st2x > xo + viewWidth ) continue;
					st1y += ( st2y - st1y ) * ( xo + viewWidth - st1x ) / ( st2x - st1x );
					st1x = xo + viewWidth;
				}
				if ( st2x < xo )
				{
					st2y += ( st1y - st2y ) * ( xo - st2x ) / ( st1x - st2x );
					st2x = xo;
				} else if ( st2x > xo + viewWidth )
				{
					st2y += ( st1y - st2y ) * ( xo + viewWidth - st2x ) / ( st1x - st2x );
					st2x = xo + viewWidth;
				}
				if ( st1y < yo )
				{
					if ( st2y < yo ) continue;
					st1x += ( st2x - st1x ) * ( yo - st1y ) / ( st2y - st1y );
					st1y = yo;
				} else if ( st1y > yo + viewHeight )
				{
					if ( st2y > yo + viewHeight ) continue;
					st1x += ( st2x - st1x ) * ( yo + viewHeight - st1y ) / ( st2y - st1y );
					st1y = yo + viewHeight;
				}
				if ( st2y < yo )
				{
					st2x += ( st1x - st2x ) * ( yo - st2y ) / ( st1y - st2y );
					st2y = yo;
				} else if ( st2y > yo + viewHeight )
				{
					st2x += ( st1x - st2x ) * ( yo + viewHeight - st2y ) / ( st1y - st2y );
					st2y = yo + viewHeight;
				}
				int st1xR = st1x - xo;
				int st2xR = st2x - xo;
				int st1yR = st1y - yo;
				int st2yR = st2y - yo;

				// Chooses a drawing method by segment direction: vertical and horizontal segments
				// become filled rectangles, exact 45-degree ones become stroked diagonals, and any
				// other slope becomes several x-shifted lines.
				if ( st1xR == st2xR )
				{
					// vertical line x1 == x2
					if ( st1yR > st2yR )
						drawDashes( g, 1, st1xR, st2yR, zoomLevel + Math.abs( st2xR - st1xR ), Math.abs( st2yR - st1yR ), 0 );
					else
						drawDashes( g, 1, st1xR, st1yR, zoomLevel + Math.abs( st2xR - st1xR ), Math.abs( st2yR - st1yR ), 0 );
				} else if ( st1yR == st2yR )
				{
					// horizontal line y1 == y2
					if ( st1xR > st2xR )
						drawDashes( g, 1, st2xR + 2, st2yR - zoomLevel, Math.abs( st2xR - st1xR ), zoomLevel + Math.abs( st2yR - st1yR ) + zoomLevel, 0 );
					else
						drawDashes( g, 1, st1xR + 2, st2yR - zoomLevel, Math.abs( st2xR - st1xR ), zoomLevel + Math.abs( st2yR - st1yR ) + zoomLevel, 0 );
				} else
				{
					if ( Math.abs( st1yR - st2yR ) == Math.abs( st1xR - st2xR ) )
					{
						// 45 deg lines
						if ( st1xR < st2xR && st1yR < st2yR )
						{
							drawDashes( g, 2, st1xR, st1yR, zoomLevel, 0, Math.abs( st1yR - st2yR ) + 1 );
						} else if ( st1xR < st2xR && st1yR > st2yR )
						{
							drawDashes( g, 3, st1xR, st1yR, zoomLevel, 0, Math.abs( st1yR - st2yR ) + 1 );
						} else if ( st1xR > st2xR && st1yR < st2yR )
						{
							drawDashes( g, 3, st2xR, st2yR, zoomLevel, 0, Math.abs( st1yR - st2yR ) + 1 );
						} else
						{
							drawDashes( g, 2, st2xR, st2yR, zoomLevel, 0, Math.abs( st1yR - st2yR ) + 1 );
						}
					} else
					{
						// Other slopes are thickened by repeating the line shifted right: 1 copy
						// in compact view, 7 at full size.
						if ( compact )
						{
							for ( int i = 0; i < zoomLevel; i++ )
							{
								g.drawLine( st1xR + i, st1yR, st2xR + i, st2yR );
							}
						} else
						{
							for ( int i = 0; i < zoomLevel + 4; i++ )
							{
								g.drawLine( st1xR + i, st1yR, st2xR + i, st2yR );
							}
						}
					}
				}
			}
		}

		// draw each station marker (based on station type)
		for ( int l = 0; l < MetroMap.instance.lines.length; l++ )
		{
			r1.stations = MetroMap.instance.lines[l].stations;
			r1.stationCount = MetroMap.instance.lines[l].stations.length;

			for ( int s = 0; s < r1.stations.length; s++ )
			{
				if ( r1.stations[s].stationType == 0 )
				{
					continue;
					// stations of type 0 are not drawn
				}

				int psx = margin + r1.stations[s].gridX / ( 4 - zoomLevel );
				int psy = margin + r1.stations[s].gridY / ( 4 - zoomLevel );


				// Stations whose marker origin lies outside the viewport are not drawn at all,
				// even when part of the marker would be visible.
				if ( psx < xo || psy < yo || psx >= xo + viewWidth || psy >= yo + viewHeight )
				{
					continue;
				}

				// In compact view a small outlined dot is drawn, larger while the selected station
				// is in the on blink phase; only then is its name shown.
				if ( compact )
				{
					g.setColor( color ? 0 : 0xffffff );
					if ( r1.stations[s].isSameStation( selectedStation ) && blinkOn )
						g.fillArc( psx - xo - 1, psy - yo - 1, 6, 6, 0, 360 );
					else
						g.fillArc( psx - xo, psy - yo, 4, 4, 0, 360 );



					g.setColor( color ? MetroMap.instance.lines[l].lineColor : 0x000000 );

					if ( r1.stations[s].isSameStation( selectedStation ) && blinkOn )
					{
						g.fillArc( psx - xo - 2, psy - yo - 2, 6, 6, 0, 360 );
						g.setColor( 0 );
						g.fillRect( psx - xo, psy - yo + 1, 2, 1 );
					} else
					{
						g.fillArc( psx - xo - 1, psy - yo - 1, 4, 4, 0, 360 );
					}

					if ( r1.stations[s].isSameStation( selectedStation ) && blinkOn )
					{
						int dir = 1;
						// dir becomes -1 when this comparison of the marker position with offsetX
						// holds, and the label is then drawn 3 pixels left of the marker instead
						// of 6 to the right.
						if (psx - xo - this.offsetX > this.offsetX + viewWidth - (psx - xo)) dir = -1;
						if (dir == 1)
						FontRenderer.getInstance().drawSplitText( g, psx - xo + 6, psy - yo - 1, r1.stations[s].baseName(), dir );
						else
						FontRenderer.getInstance().drawSplitText( g, psx - xo - 3, psy - yo - 1, r1.stations[s].baseName(), dir );
					}
				} else
				{
					g.setColor( color ? 0x000000 : 0xffffff );
					if ( r1.stations[s].isSameStation( selectedStation ) && blinkOn )
						g.fillArc( psx - xo - 4, psy - yo - 5, 16, 16, 0, 360 );
					else
						g.fillArc( psx - xo - 2, psy - yo - 3, 12, 12, 0, 360 );

					g.setColor( color ? MetroMap.instance.lines[l].lineColor : 0x000000 );
					if ( r1.stations[s].isSameStation( selectedStation ) && blinkOn )
						g.fillArc( psx - xo - 5, psy - yo - 6, 16, 16, 0, 360 );
					else
						g.fillArc( psx - xo - 3, psy - yo - 4, 12, 12, 0, 360 );

					if ( r1.stations[s].isSameStation( selectedStation ) && blinkOn )
					{
						g.setColor( 0xffffff );

					} else
					{
						g.setColor( color ? 0x000000 : 0xffffff );
					}

					g.fillArc( psx - xo + 1, psy - yo, 4, 4, 0, 360 );

					// the name of a blinking selected station is not drawn
					if ( !( r1.stations[s].isSameStation( selectedStation ) && blinkOn ) )
					{
						// Stations of type -1 have their label placed to the left (direction -1);
						// all others put it 12 pixels to the right.
						if ( r1.stations[s].stationType == -1 )
						{
							FontRenderer.getInstance().drawSplitText( g, psx - xo - 3, psy - yo - 1, r1.stations[s].baseName(), -1 );
						} else
						{
							FontRenderer.getInstance().drawSplitText( g, psx - xo + 12, psy - yo - 1, r1.stations[s].baseName(), 1 );
						}
					}
				}
			}
		}
		// Drawn last so the route lies over lines and markers.
		drawAnimatedRoute( g, xo, yo );
	}

	/*
	 * ***************** Runnable interface methods & attributes
	 */
	private volatile Thread animThread = null;

	// begin animation of route
	public void startAnimation()
	{
		animThread = new Thread( this );
		animThread.start();
	}

	/**
	 * Each pass ticks, requests a repaint, then sleeps for what is left of 200 ms. If tick and
	 * repaint took 50 ms it sleeps 150; if they took 200 ms or more it only yields. An interrupt
	 * ends the loop.
	 */
	public void run()
	{
		Thread thisThread = Thread.currentThread();
		try
		{
			while ( thisThread == animThread )
			{
				long msec = System.currentTimeMillis();
				tick();
				repaint();
				msec = System.currentTimeMillis() - msec;
				if ( msec < 200 )
				{
					synchronized ( this )
					{
						Thread.sleep( 200 - msec );
					}
				} else
				{
					Thread.yield();
				}
			}
		} catch ( InterruptedException x )
		{
		}
	}

	// perform a timer tick - the animation thread ticks about every 200ms

	protected void tick()
	{
		// blinkOn goes on at ticks divisible by 4 and off at ticks that are 2 mod 4, and odd ticks
		// keep it unchanged, so it stays on for two ticks and off for two.
		++frameCount;

		if ( frameCount % 4 == 0 )
		{
			blinkOn = true;
		} else if ( frameCount % 2 == 0 )
		{
			blinkOn = false;
		}
	}

	/*
	 * ****************** Map panning methodology
	 */
	private boolean panLeft;
	private boolean panRight;
	private boolean panUp;
	private boolean panDown;
	private boolean panUpLeft;
	private boolean panUpRight;
	private boolean panDownRight;
	private boolean panDownLeft;

	/**
	 * Moves the viewport one scrollStep in one direction only, checking the flags in this fixed
	 * order when several are set, and returns whether the offsets were changed. It does not
	 * repaint; the new offsets show on the next paint.
	 */
	protected boolean pan()
	{
		if ( panUpLeft == true )
		{
			offsetX -= scrollStep;
			offsetY -= scrollStep;
		} // pan both left and up
		else if ( panUp == true )
		{
			offsetY -= scrollStep;
		} else if ( panUpRight == true )
		{
			offsetX += scrollStep;
			offsetY -= scrollStep;
		} // pan both right and up
		else if ( panLeft == true )
		{
			offsetX -= scrollStep;
		} else if ( panRight == true )
		{
			offsetX += scrollStep;
		} else if ( panDownLeft == true )
		{
			offsetX -= scrollStep;
			offsetY += scrollStep;
		} // pan both left and down
		else if ( panDown == true )
		{
			offsetY += scrollStep;
		} else if ( panDownRight == true )
		{
			offsetX += scrollStep;
			offsetY += scrollStep;
		} // pan both right and down
		else
		{
			// no need to update display
			return false;
		}
		clampViewport();
		return true;
	}

	/*
	 * ****************** MIDP specific methods
	 */

	// draw canvas
	protected void paint( Graphics g )
	{
		// Clears the whole canvas to white before the map is drawn, because drawMap only paints
		// lines and markers.
		g.setColor( 0xffffff );
		g.fillRect( 0, 0, getWidth(), getHeight() );
		g.setClip( 0, 0, getWidth(), getHeight() );
		drawMap( g );
		g.setColor( 0 );
		// Border drawn last so map content cannot cover it.
		g.drawRect( 0, 0, viewWidth - 1, viewHeight - 1 );
	}

	/**
	 * Info shows a form whose commands go to the navigator, which gets this canvas as the screen
	 * to return to. The route commands turn on the animation and show the main or the alternative
	 * route; a null route leaves the display as it was.
	 */
	public void commandAction( Command c, Displayable d )
	{
		if ( c == MetroNavigator.helpCommand )
		{
			Form f = new Form( MetroNavigator.helpTitle );
			f.append( MetroNavigator.viewHelpText );
			f.addCommand( MetroNavigator.backCommand );
			f.setCommandListener( navigator );
			navigator.returnScreen = this;
			Display.getDisplay( navigator ).setCurrent( f );
		} else if ( c == MetroNavigator.backCommand )
		{
			animThread = null; // the map is left: its animation thread ends
			Display.getDisplay( navigator ).setCurrent( returnList );
		} else if ( c == MetroNavigator.minTimeCommand )
		{
			this.animating = true;
			showRoute( navigator.fastRoute );
		} else if ( c == MetroNavigator.minTransfersCommand )
		{
			this.animating = true;
			showRoute( navigator.minTransfersRoute );
		}
	}

	// make sure the map has not scrolled off canvas
	private void clampViewport()
	{
		// keep the viewport within the bounds of the map
		if ( offsetX < 0 )
		{
			offsetX = 0; // already at the left edge
		} else if ( offsetX + viewWidth > mapWidth - margin )
		{
			// already at the right edge, so hold at offset
			offsetX = mapWidth - margin - viewWidth;
		}
		if ( offsetY < 0 )
		{
			offsetY = 0; // already at the top edge
		} else if ( offsetY + viewHeight > mapHeight - margin )
		{
			// already at the bottom edge, so hold at offset
			offsetY = mapHeight - margin - viewHeight;
		}
	}

	/**
	 * Sets the direction flag for the key and pans once, so each press moves one step. The pound
	 * key toggles the zoom and the pan call that follows changes nothing. Keys that are not digits
	 * fall back to the four game-action directions.
	 */
	public void keyPressed( int keyCode )
	{
		switch ( keyCode )
		{
			case KEY_NUM6:
				panRight = true;
				break;
			case KEY_NUM4:
				panLeft = true;
				break;
			case KEY_NUM2:
				panUp = true;
				break;
			case KEY_NUM8:
				panDown = true;
				break;
			case KEY_NUM3:
				panUpRight = true;
				break;
			case KEY_NUM1:
				panUpLeft = true;
				break;
			case KEY_NUM9:
				panDownRight = true;
				break;
			case KEY_NUM7:
				panDownLeft = true;
				break;
			case KEY_POUND:
				toggleZoom();
				break;
			default:
				switch ( getGameAction( keyCode ) )
				{
					case RIGHT:
						panRight = true;
						break;
					case LEFT:
						panLeft = true;
						break;
					case UP:
						panUp = true;
						break;
					case DOWN:
						panDown = true;
						break;
				}
		}
		pan();
	}

	/**
	 * Clears the flag set by the matching press and calls pan again, so when another direction key
	 * is still held the view moves one more step. The pound key has no release action.
	 */
	public void keyReleased( int keyCode )
	{
		switch ( keyCode )
		{
			case KEY_NUM6:
				panRight = false;
				break;
			case KEY_NUM4:
				panLeft = false;
				break;
			case KEY_NUM2:
				panUp = false;
				break;
			case KEY_NUM8:
				panDown = false;
				break;
			case KEY_NUM3:
				panUpRight = false;
				break;
			case KEY_NUM1:
				panUpLeft = false;
				break;
			case KEY_NUM9:
				panDownRight = false;
				break;
			case KEY_NUM7:
				panDownLeft = false;
				break;
			default:
				switch ( getGameAction( keyCode ) )
				{
					case RIGHT:
						panRight = false;
						break;
					case LEFT:
						panLeft = false;
						break;
					case UP:
						panUp = false;
						break;
					case DOWN:
						panDown = false;
						break;
				}
		}
		pan();
	}
}
