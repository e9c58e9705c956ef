package dormerix.project_gui;

import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;

/**
 * Shared base of the yes/no questions: a message, Yes and No. The back key answers No.
 */
public abstract class YesNoScreen extends UIScreen
{
	protected final int	MSG_TEXT	= 200;
	protected final int	YES_BUTTON	= 10;
	protected final int	NO_BUTTON	= 11;

	public YesNoScreen()
	{
		loadFromFile("/yes_no_view.lrs");

		((UIStaticText) findByID(MSG_TEXT)).setAlignment(3);
		((UIStaticText) findByID(MSG_TEXT)).setFontSize(35);

		m_nModalScreen = 2;

		SetTransition(eTransitionType_None, eTransitionType_None, 200);
	}

	public void setMessage(String msg)
	{
		((UIStaticText) findByID(MSG_TEXT)).setText(msg);
	}

	public void onBack()
	{
		onNoAction();
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		if (nID == YES_BUTTON)
			onYesAction();
		else if (nID == NO_BUTTON)
			onNoAction();
		else
			return false;

		return true;
	}

	/**
	 * Leaves for the given screen; the parent when the question returns where it came from.
	 */
	protected void close(UIScreen next)
	{
		SetNextScreen(next);
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	protected abstract void onNoAction();

	protected abstract void onYesAction();
}
