/*
 * Stand-in for IDTech's uniMag card-reader SDK (a vendor jar for a device that is not available
 * here): only what TestCardReaderActivity uses. StructConfigParameters is the reader profile the
 * SDK hands to onReceiveMsgAutoConfigCompleted; the activity only receives it.
 */
package IDTech.MSR.XMLManager;

public class StructConfigParameters
{
}
