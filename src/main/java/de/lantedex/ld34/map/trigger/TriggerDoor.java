/*
 * Fires, once only, the door tiles of the level whose trigger id equals the number read from the
 * parameters. The first call of trigger() scans every tile of the level and calls trigger() on
 * each matching TileDoor; later calls do nothing.
 */
package de.lantedex.ld34.map.trigger;

import de.lantedex.ld34.map.BasicLevel;
import de.lantedex.ld34.map.tiles.MapTile;
import de.lantedex.ld34.map.tiles.TileDoor;

import java.util.Iterator;

public class TriggerDoor extends BasicTrigger
{
	int door;
	boolean triggered = false;

	public TriggerDoor(int id, BasicLevel level, String[] param)
	{
		super(id, level, param);
		// The third parameter is the door's trigger id; a non-numeric value throws
		// NumberFormatException here.
		door = Integer.valueOf(param[2]);
	}

	@Override
	public void trigger()
	{
		if(!triggered)
		{
			// Set before the scan, so a repeated firing returns at once.
			triggered = true;
			Iterator<MapTile> iter = level.tiles.iterator();
			while(iter.hasNext())
			{
				MapTile t = iter.next();
				if(t instanceof TileDoor)
				{
					TileDoor d = (TileDoor)t;
					if(d.triggerId == door)
					{
						d.trigger();
					}
				}
			}
		}
	}
	
}
