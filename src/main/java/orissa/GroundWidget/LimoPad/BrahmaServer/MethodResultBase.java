package orissa.GroundWidget.LimoPad.BrahmaServer;

/**
 * Base of the BrahmaServer results (GetProviderInfoResult, GetVersionResult). It is the DriverNet
 * MethodResultBase under this package's name, so ResultCode and ResultDescription are the same
 * two fields for both services. The result-code constants are in Variables.MethodResultBase.
 */
public class MethodResultBase extends orissa.GroundWidget.LimoPad.DriverNet.MethodResultBase
{
}
