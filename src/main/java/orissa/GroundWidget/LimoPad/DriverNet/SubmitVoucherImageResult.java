/*
 * Holds the response to a voucher image upload, adding a VoucherImageOption integer (default 0) to
 * MethodResultBase.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

public class SubmitVoucherImageResult extends MethodResultBase
{
	public int VoucherImageOption;

	public SubmitVoucherImageResult()
	{
	}

	public static class Property
	{
		public static final String VoucherImageOption = "VoucherImageOption";
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
