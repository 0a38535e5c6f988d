/*
 * Base for level triggers: it stores an id and the owning level, and each subclass defines what
 * firing does.
 */
package de.lantedex.ld34.map.trigger;

import de.lantedex.ld34.map.BasicLevel;

public abstract class BasicTrigger
{
	public int id;
	public BasicLevel level;

	public BasicTrigger(int id, BasicLevel level, String[] param)
	{
		this.id = id;
		this.level = level;
	}
	
	public abstract void trigger();
}
