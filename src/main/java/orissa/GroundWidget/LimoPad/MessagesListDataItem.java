package orissa.GroundWidget.LimoPad;

/**
 * A canned message code in a list of codes to send: code, title and whether the code takes extra
 * text. A missing (null) flag counts as false.
 */
public class MessagesListDataItem extends ListDataItem
{
	public boolean isExtraInputPossible;
	public boolean isExtraInputRequired;

	public MessagesListDataItem(String Code, String Title, Boolean ExtraInputPossible, Boolean ExtraInputRequired)
	{
		super(Code, Title);
		this.isExtraInputPossible = Boolean.TRUE.equals(ExtraInputPossible);
		this.isExtraInputRequired = Boolean.TRUE.equals(ExtraInputRequired);
	}
}
