/*
 * Fires, once only, the filter tiles of the level whose trigger id equals the number read from the
 * parameters. The first call of trigger() scans every tile and calls trigger() on each matching
 * TileFilter; later calls return without doing anything.
 */
package de.lantedex.ld34.map.trigger;

import de.lantedex.ld34.map.BasicLevel;
import de.lantedex.ld34.map.tiles.MapTile;
import de.lantedex.ld34.map.tiles.TileFilter;

import java.util.Iterator;

public class TriggerFilter extends BasicTrigger
{
	boolean triggered = false;
	int filter;

	public TriggerFilter(int id, BasicLevel level, String[] param)
	{
		super(id, level, param);
		// The third parameter is the filter's trigger id; a non-numeric value throws
		// NumberFormatException.
		filter = Integer.valueOf(param[2]);
	}

	@Override
	public void trigger()
	{
		if(!triggered)
		{
			// Set before the scan, so repeat firings are ignored.
			triggered = true;
			Iterator<MapTile> iter = level.tiles.iterator();
			while(iter.hasNext())
			{
				MapTile t = iter.next();
				if(t instanceof TileFilter)
				{
					TileFilter d = (TileFilter)t;
					if(d.triggerId == filter)
					{
						d.trigger();
					}
				}
			}
		}
	}
	
}
