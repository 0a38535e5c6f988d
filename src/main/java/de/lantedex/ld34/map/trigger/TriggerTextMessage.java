/*
 * Shows a text message on the ingame screen each time it fires, for a duration read from the
 * parameters.
 */
package de.lantedex.ld34.map.trigger;

import de.lantedex.ld34.map.BasicLevel;

public class TriggerTextMessage extends BasicTrigger
{
	public float duration;
	public String Message;

	public TriggerTextMessage(int id, BasicLevel level, String[] param)
	{
		super(id, level, param);
		// The third parameter is the display time and the fourth the text.
		duration = Float.valueOf(param[2]);
		Message = param[3];
	}

	@Override
	public void trigger()
	{
		// The screen counts messageShow down by delta each tick and draws the text while it is
		// above zero.
		level.ingame.messageShow = duration;
		level.ingame.message = Message;
	}

}
