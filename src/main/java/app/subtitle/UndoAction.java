/*
 * A Swing action that undoes the last edit from the shared UndoManager, and beeps instead when
 * there is nothing to undo.
 */
package app.subtitle;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

final class UndoAction extends AbstractAction
{
	private final UndoManager undo;

	protected UndoAction(UndoManager undo)
	{
		super("undo");
		this.undo = undo;
	}

	public final void actionPerformed(ActionEvent e)
	{
		try
		{
			undo.undo();
		}
		catch (CannotUndoException ex)
		{
			Toolkit.getDefaultToolkit().beep();
		}
	}
}
