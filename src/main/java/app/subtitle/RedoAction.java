/*
 * A Swing action that redoes the next edit from the shared UndoManager, and beeps instead when
 * there is nothing to redo.
 */
package app.subtitle;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.UndoManager;

final class RedoAction extends AbstractAction
{
	private final UndoManager undo;

	protected RedoAction(UndoManager undo)
	{
		super("redo");
		this.undo = undo;
	}

	public final void actionPerformed(ActionEvent e)
	{
		try
		{
			undo.redo();
		}
		catch (CannotRedoException ex)
		{
			Toolkit.getDefaultToolkit().beep();
		}
	}
}
