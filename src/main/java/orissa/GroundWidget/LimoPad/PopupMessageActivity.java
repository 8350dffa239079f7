package orissa.GroundWidget.LimoPad;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import orissa.GroundWidget.LimoPad.DriverNet.DriverMessage;

public class PopupMessageActivity extends PopupActivity{
	private TextView txvHeading;
	private TextView txvMessageDetail;
	private TextView txvFrom;
	private TextView txvDateTime;
	private Button btnOk;
	Bundle bundle  = null;
	int iMessageId ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {				
		try {

			// This requests that the current activity's title area will be removed and has to go before setContentView
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			// Sets the layout
			setContentView( R.layout.popupmessage );
			
			super.onCreate(savedInstanceState);
			
			// Sets so that the activity does not finish when touching outside the activity
			setFinishOnTouchOutside(false);
			
			// Loads the below method call to set the height and width 
			// corresponding to the orientation of the device
			SetHeightWidth();

			bundle = getIntent().getExtras();  
	        iMessageId = bundle.getInt("MessageId"); 

			txvHeading = (TextView)findViewById(R.id.txvHeading);
			if (txvHeading != null){		
				txvHeading.setText("New Message");
			}
			txvMessageDetail = (TextView)findViewById(R.id.txvMessageDetail);
			txvFrom = (TextView)findViewById(R.id.txvFrom);
			txvDateTime = (TextView)findViewById(R.id.txvDateTime);
			btnOk = (Button)findViewById(R.id.btnOk);			
			
			// Loads the method call to initialise all components 
			attachEvents();

			// Loads the method call to display the message detail
			Show();
		    
		}
		catch(Exception e) {
			General.SendError(e);		}
	}	
    @Override
    protected void onStart()
    {
        super.onStart();
    }
    /*
    *           onResume() is called when the ‘Activity’ is to be visible on the screen
    * */
    @Override
    protected void onResume() {
    	General._CurrentActivity = this;
    	super.onResume();
    }   
    
    /*
    *           onPause() is called when the ‘Activity’ is not in focus
    * */
    @Override
    protected void onPause() {
    	General.clearReferences(this);
    	super.onPause();
    	Log.d("PopupMessageActivity", "onPaue");
    }

    /*
    *           onDestroy()  is called when the ‘Activity’ is killed
    * */
    @Override
    protected void onDestroy() {
    	General.clearReferences(this);
    	super.onDestroy();
    }

	private void setZoomTextSize(){
		// Parses the text before the last '.'; for example, "16.0sp" gives 16. A value with no '.'
		// throws, and the catch in attachEvents leaves the layout sizes.
		String fromTextSize = getResources().getString(R.dimen.text_view_size_1);
		double dFromTextSize =Double.valueOf(fromTextSize.substring(0, fromTextSize.lastIndexOf('.')));

		// Reads the same resource as the sender size, so both sizes start out equal.
		String detailTextSize = getResources().getString(R.dimen.text_view_size_1);
		double dDetailTextSize =Double.valueOf(detailTextSize.substring(0, detailTextSize.lastIndexOf('.')));

		double zoomFactor = 1;
		// Defaults to 1 when nothing is stored. For example, 16 with a factor of 1.25 gives 20.
		if(!General.GetFromDevice("MessageTabZoomFactor").isEmpty())
			zoomFactor=Double.valueOf(General.GetFromDevice("MessageTabZoomFactor"));

		dFromTextSize=dFromTextSize*zoomFactor;
		dDetailTextSize=dDetailTextSize*zoomFactor;

		// The sender line uses the first size; the date and the message body use the second.
		txvFrom.setTextSize((float)dFromTextSize);
		txvDateTime.setTextSize((float)dDetailTextSize);
		txvMessageDetail.setTextSize((float)dDetailTextSize);
	}



	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	    try {
	    	SetHeightWidth();
	    } catch (Exception e) {    	
	    }
	}	
	
	public void SetHeightWidth() {
		General.setDialogPopupLayout(this, getWindow());
	}	
	
	public void attachEvents() {
		try {
			
			btnOk.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					
					try{
						
						if(General.session.myMessages != null) {
							for (DriverMessage message : General.session.myMessages) {
								// Only the first message with this id is handled, because of the
								// break below.
								if (message.MessageId == iMessageId) {
									String sReadMessageIds = General.GetFromDevice("ReadMessageIds");
									// Read ids are stored as ";id;" segments, for example
									// ";12;;40;". The delimiters keep id 4 from matching inside
									// 40.
									if (!sReadMessageIds.contains(";" + iMessageId + ";")){
										sReadMessageIds += ";" + iMessageId + ";";
										// The count drops only when the id is newly recorded, so
										// pressing OK again on a read message changes nothing.
										General.session.iUnreadMessages -= 1;
										General.SaveToDevice("ReadMessageIds", sReadMessageIds);

										message.isRead = true;
										// update MessageBoard UI
										try {										
											if (General._CurrentActivity instanceof MessageActivity) {											
												((MessageActivity)General._CurrentActivity).timedTask.run();									
											}
										}
										catch (Exception e) {
											General.LogError(e);
										}

										// FleetManual and FleetAuto messages are marked read locally but are
										// never reported through AsyncProcessDriverMessageWasRead.
										if(message.MessageType != DriverMessage.DriverMessageType.FleetManual && message.MessageType != DriverMessage.DriverMessageType.FleetAuto  ){
											new AsyncProcessDriverMessageWasRead().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, message.MessageId);
										}
									}
									break;
								}
							}				
						}
					}
					catch(Exception e){
						General.SendError(e);
					}
					// The popup closes whether or not the message was found or an error occurred.
					finish();
				}
			});
			
		} catch (Exception e) {
			General.SendError(e);
			if(e != null) {
				General.ShowMessage(this, "Error", e.getMessage());
			}
		}
		
		try{
			
			setZoomTextSize();
		}
		catch (Exception e) {
			General.SendError(e);
		}
		
	}	
	
	public void Show(){
		try{
	        // Reads the same key as onCreate, so the id shown and the id marked read always match.
	        iMessageId = bundle.getInt("MessageId"); 
	        txvMessageDetail.setText(bundle.getString("MessageDetail"));        
			txvFrom.setText(bundle.getString("MessageFrom"));
			txvDateTime.setText(bundle.getString("MessageDateTime"));
		}
		catch(Exception e){
			General.SendError(e);
			if(e != null) {
				General.ShowMessage(this, "Error", e.getMessage());
			}
		}
	}	
}
