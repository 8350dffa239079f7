/*
 * Stand-in for IDTech's uniMag card-reader SDK (a vendor jar for a device that is not available
 * here): the listener interface a uniMagReader reports to, with the callbacks
 * TestCardReaderActivity implements.
 */
package IDTech.MSR.uniMag;

import IDTech.MSR.XMLManager.StructConfigParameters;

public interface uniMagReaderMsg
{
	void onReceiveMsgToConnect();
	void onReceiveMsgConnected();
	void onReceiveMsgDisconnected();
	void onReceiveMsgTimeout(String strTimeoutMsg);
	void onReceiveMsgToSwipeCard();
	void onReceiveMsgCommandResult(int cmdID, byte[] cmdReturn);
	void onReceiveMsgCardData(byte flagOfCardData, byte[] cardData);
	void onReceiveMsgProcessingCardData();
	void onReceiveMsgToCalibrateReader();
	void onReceiveMsgFailureInfo(int index, String strMessage);
	void onReceiveMsgSDCardDFailed(String strSDCardFailed);
	void onReceiveMsgAutoConfigProgress(int progressValue);
	void onReceiveMsgAutoConfigProgress(int percent, double result, String profileName);
	void onReceiveMsgAutoConfigCompleted(StructConfigParameters profile);
	boolean getUserGrant(int type, String strMessage);
}
