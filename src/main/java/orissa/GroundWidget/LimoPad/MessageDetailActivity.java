/*
 * Shows one received driver message in a popup and lets the user close it, delete it or reply to
 * it. The message fields come from the launching intent's extras, which are kept in bundle.
 * Deleting does not remove anything here: it returns the MessageId to the caller with RESULT_OK. A
 * reply comes from a dialog listing the canned messages marked for replies. Plain codes are sent
 * at once through AsyncProcessSendMessage. Codes that take extra input open
 * MessageSendExtraInputActivity under request code 62, and onActivityResult sends its result and
 * then closes this activity.
 */
package orissa.GroundWidget.LimoPad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.LimoPad.DriverNet.CannedMessageCode;
import orissa.GroundWidget.LimoPad.DriverNet.DriverMessage;

/*
* This Activity displays details of received mesage    
*/
public class MessageDetailActivity extends BaseActivity
{
	//Data
	Bundle bundle = null;				

	/**
	 * Built in Show from the bundle. Its MessageId is sent with every reply, and its MessageDetail
	 * is quoted in the reply dialog heading.
	 */
	private DriverMessage selectedMessage; //Currently selected msg

	//Layout elements
	private TextView txvMessageDetail; 				//Msg detail
	private TextView txvFrom; 						//Sender
	private TextView txvDateTime; 					//Date_time of Msg

	private TextView txvHeading; 					//Header 	
	
	private Button btnClose; 						//Close button
	private Button btnReply;  						//Reply button
	private ImageButton btnDelete; 					//Delete button
	/**
	 * Filled once in onCreate. The same list object is handed to each MessageCodeAdapter, which
	 * rewrites the items' selected flags.
	 */
	ArrayList<MessagesListDataItem> messageCodes = new ArrayList<MessagesListDataItem>(); //List of possible predefined reply messages
	/**
	 * Replaced each time Reply is tapped. The latest instance is the one Cancel dismisses and the
	 * one passed to General.sendMessageFinished after a send.
	 */
	Dialog dialogSendMessage;  						//Dialog containing possible reply msgs
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			// Only when neither tablet check holds does the activity get MyTheme. The theme must
			// be set before setContentView so the layout is inflated with it.
			if (General.isTablet(this) || General.isTabletAndLandscape(this)) {
	        } else {
	        	setTheme(R.style.MyTheme);
	        }
			
			// Android only accepts window features requested before content is added, so this must
			// come before setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.messagesdetail);
			
			super.onCreate(savedInstanceState);
			
			SetHeightWidth();
			
			// Show and the delete confirmation read this. Its keys are MessageDetail, MessageId (a
			// string holding an integer), MessageFrom and MessageDateTime.
			bundle = getIntent().getExtras();

			txvHeading = (TextView) findViewById(R.id.txvHeading);
			if (txvHeading != null)
				txvHeading.setText(getString(R.string.title_message_detail));

			txvMessageDetail = (TextView) findViewById(R.id.txvMessageDetail);
			txvFrom = (TextView) findViewById(R.id.txvFrom);
			txvDateTime = (TextView) findViewById(R.id.txvDateTime);
			btnClose = (Button) findViewById(R.id.btnClose);
			btnReply = (Button) findViewById(R.id.btnReply);
			btnDelete = (ImageButton) findViewById(R.id.btnDelete);

			//Load predefined quick reply msgs
			try
			{
				// Only canned messages with CanUseForReplies set are kept. If this fails, the
				// error is reported and shown, and onCreate carries on with the items collected
				// before the failure.
				for (int i = 0; i< General.CannedMsgs.size(); i++)
		        {
		        	CannedMessageCode msg = General.CannedMsgs.get(i);
		        	if(msg.CanUseForReplies)
		        		messageCodes.add((new MessagesListDataItem(msg.DriverNetCode, msg.Description,msg.ExtraInputPossible,msg.ExtraInputRequired)));
		        }
			}catch (Exception ex)
            {
                General.SendError( ex);
                if(ex != null) General.ShowMessage(this, "Error", ex.getMessage());
            }
			
			//Attach btn click handlers
			attachEvents();
			
			//Set Font size from settings
			setZoomTextSize();
			// Show needs the views found above and bundle already set. A failure anywhere in
			// onCreate is only reported, which can leave the screen partly filled.
			Show();
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		General.clearReferences(this);
		super.onDestroy();
	}
	
	@Override
	protected void onPause()
	{
		General.clearReferences(this);
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The activity registers itself as General's current activity each time it resumes. This
		// pairs with the clearReferences calls in onPause and onDestroy.
		General._CurrentActivity = this;		
	}
	
	@SuppressWarnings("static-access")
	private void setZoomTextSize()
	{
		String dimen;
		
		dimen = this.getResources().getString(R.dimen.text_view_size_1);
		// The dimension string is cut at its last '.', so a value such as "16.0sp" yields 16. With
		// a zoom factor of 1.5 that becomes 24.
		double textSize1 = Double.valueOf(dimen.substring(0, dimen.lastIndexOf('.')));
		
		dimen = this.getResources().getString(R.dimen.text_view_size_1);
		double textSize2 = Double.valueOf(dimen.substring(0, dimen.lastIndexOf('.')));
		
		double zoomFactor;
		// The zoom factor is read from device storage under MessageTabZoomFactor, and an empty
		// value means 1.0. A non-numeric stored value throws, and that error ends in onCreate's
		// catch.
		if(!General.GetFromDevice("MessageTabZoomFactor").isEmpty())
			zoomFactor = Double.valueOf(General.GetFromDevice("MessageTabZoomFactor"));
		else
			zoomFactor = 1.0;
		
		textSize1 *= zoomFactor;
		textSize2 *= zoomFactor;
		
		// setTextSize(float) takes the size in scaled pixels (sp).
		txvFrom.setTextSize((float)textSize1);
		txvDateTime.setTextSize((float)textSize2);
		txvMessageDetail.setTextSize((float)textSize2);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		try
		{
			// Resizing errors on a configuration change are ignored, so the window keeps its old
			// size.
			SetHeightWidth();
		}
		catch(Exception ex)
		{
		  
		}
	}

	/*
	 * Sets dimensions of the popup window at runtime
	 */
	public void SetHeightWidth()
	{
		// Tablets in landscape get a fixed width from resources, with the height wrapping the
		// content. Every other case uses General's full-screen popup layout.
		if(General.isTabletAndLandscape(MessageDetailActivity.this)){
			int width = getResources().getDimensionPixelSize(R.dimen.landscape_popup_window_width);
			getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);	
		}else{
			General.setDialogPopupFullScreenLayout(MessageDetailActivity.this,getWindow());
		}
	}

	//This function attaches Events for close, delete and reply btn respectively
	public void attachEvents()
	{
		try
		{
			//Close Btn
			btnClose.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// This finishes without calling setResult, so the caller receives
							// RESULT_CANCELED and deletes nothing.
							MessageDetailActivity.this.finish();
						}
					}
			);
			
			//Reply to Msg
			btnReply.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ShowSendMessage();
						}
					}
			);
			
			//Delete Msg
			btnDelete.setOnClickListener(
					new View.OnClickListener()
					{						
						@Override
						public void onClick(View v)
						{
								//Display Confirmation dialog

								final Dialog dialog =  General.createDialog(v.getContext(), R.layout.customdialogview);

								TextView title = (TextView)dialog.findViewById(R.id.textview_dialog_title);
								title.setText("Confirmation");

								TextView text = (TextView)dialog.findViewById(R.id.textview_dialog_text);
								text.setText("Are you sure you want to delete this message?");

								Button yesButton = (Button)dialog.findViewById(R.id.button_dialog_yes);
								yesButton.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent();

										//Send back message id for deletion
										intent.putExtra("MessageId", bundle.getString("MessageId"));

										setResult(Activity.RESULT_OK, intent);

										if(dialog != null && dialog.isShowing()){
											dialog.dismiss();
										}
										MessageDetailActivity.this.finish();
									}
								});

								Button noButton = (Button)dialog.findViewById(R.id.button_dialog_no);
								noButton.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										if(dialog != null && dialog.isShowing()){
											dialog.dismiss();
										}	
									}
								});

								// The size is set before show: the width comes from General and
								// the height wraps the content.
								dialog.getWindow().setLayout(General.GetScreenWidthSmallPopupConfirm(MessageDetailActivity.this), ViewGroup.LayoutParams.WRAP_CONTENT);
								dialog.show();
						}
					}
			);
		}catch (Exception ex)
        {
            General.SendError( ex);

            if(ex != null)
                General.ShowMessage(MessageDetailActivity.this, "Error", ex.getMessage());
        }
	}
	
	//This function displays selected message details
	public void Show()
	{
		try
		{
			//Create DriverMessage and display Msg details
			selectedMessage = new DriverMessage();
			selectedMessage.MessageDetail = bundle.getString("MessageDetail");
			// A missing or non-numeric MessageId makes parseInt throw. The error is then reported
			// and shown, and none of the labels below are filled.
			selectedMessage.MessageId = Integer.parseInt(bundle.getString("MessageId"));
			selectedMessage.MessageFrom = bundle.getString("MessageFrom");

			txvMessageDetail.setText(selectedMessage.MessageDetail);
			txvFrom.setText(selectedMessage.MessageFrom);
			// The date and time are shown exactly as passed and are not stored on selectedMessage.
			txvDateTime.setText(bundle.getString("MessageDateTime"));
		}catch (Exception ex)
        {
            General.SendError( ex);

            if(ex != null)
                General.ShowMessage(MessageDetailActivity.this, "Error", ex.getMessage());
        }
	}

	public void ShowSendMessage()
	{
		// Tablets get a regular dialog and other devices a full-screen one. Both use the same list
		// layout.
		if(General.isTablet(this)){
			dialogSendMessage =  General.createDialog(MessageDetailActivity.this, R.layout.customdialoglistview);
		}else{
			dialogSendMessage =  General.createFullScreenDialog(MessageDetailActivity.this, R.layout.customdialoglistview);
		}

		TextView txvHeading = (TextView)dialogSendMessage.findViewById(R.id.txvHeading);
		txvHeading.setText("Reply to '" + selectedMessage.MessageDetail + "'");

		ListView lstView = (ListView)dialogSendMessage.findViewById(R.id.lstview);
		TextView emptyView = (TextView)dialogSendMessage.findViewById(R.id.tvEmpty);
		emptyView.setText("No Reply messages available");

		// A new adapter is built on each open, and its constructor resets the selection to the
		// first code.
		lstView.setAdapter(new MessageCodeAdapter(messageCodes, MessageDetailActivity.this));
		lstView.setChoiceMode (ListView.CHOICE_MODE_SINGLE);//Single Choice ListView
		// When messageCodes is empty, the list shows the "No Reply messages available" text
		// instead.
		lstView.setEmptyView(emptyView);

		lstView.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapter, View view,
											int pos, long id) {
						MessagesListDataItem item = (MessagesListDataItem) ((ListView) adapter)
								.getItemAtPosition(pos);

						// Tapping a row does something only for codes that accept or require extra
						// input. Plain codes are sent from the row's own Send button in
						// MessageCodeAdapter.
						if(item.isExtraInputPossible || item.isExtraInputRequired){
							Intent i = new Intent(MessageDetailActivity.this, MessageSendExtraInputActivity.class);
							i.putExtra("SendCode", item.Code);
							i.putExtra("ExtraInput", item.Title);
							i.putExtra("MessageId", selectedMessage.MessageId);
							startActivityForResult(i, 62);
						}
					}
				}
		);

		Button btnYes = (Button)dialogSendMessage.findViewById(R.id.button_dialog_yes);
		// The dialog's Yes button is hidden, so Cancel is its only button.
		btnYes.setVisibility(View.GONE);

		//Cancel btn handler
		Button btnNo = (Button) dialogSendMessage.findViewById(R.id.button_dialog_no);
		btnNo.setText(getString(R.string.text_button_cancel));
		btnNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (dialogSendMessage != null && dialogSendMessage.isShowing()) {
						dialogSendMessage.dismiss();
					}
				} catch (Exception ex) {

				}
			}
		});
		General.setDialogListLayout(MessageDetailActivity.this,dialogSendMessage.getWindow());
		dialogSendMessage.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// RESULT_OK is -1. The input screen's Cancel returns -996 and Back gives RESULT_CANCELED,
		// and both stop here with nothing sent.
		if (resultCode != Activity.RESULT_OK) {
	         return;
	     }
	     
		// This local bundle hides the field. It holds the SendCode and ExtraInput returned by
		// MessageSendExtraInputActivity.
		Bundle bundle = data.getExtras();
		
	     switch (requestCode) 
	     {
	     	  case 62:
	     		  try
					{
	     			  // A missing key makes trim throw. The catch below then reports it and
	     			  // nothing is sent.
	     			  String SendCode=bundle.getString("SendCode").trim();
	     			  String ExtraInput=bundle.getString("ExtraInput").trim();
	     			  
	     			  //Send reply msg
	     				AsyncProcessSendMessage task = new AsyncProcessSendMessage(	new AsyncProcessSendMessage.AsyncProcessSendMessageResponse() {
	     					
	     					@Override
	     					public void processFinish(SoapObject response, String messageId) 
	     					{
	     						try { 
	     							General.sendMessageFinished(MessageDetailActivity.this, response, messageId, dialogSendMessage); 
	     						}
	     						catch (Exception ex){}
	     						
	     						// The activity closes after any response, even if
	     						// sendMessageFinished threw, because that exception is swallowed.
	     						MessageDetailActivity.this.finish(); //Close activity
	     					}
	     				});

	     				// The parameters are, in order: code, trimmed extra input, an empty third
	     				// value and the message id as a string.
	     				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { SendCode, ExtraInput,"", String.valueOf(selectedMessage.MessageId)});
						
					}catch (Exception ex)
	                {
	                    General.SendError( ex);
	                    if(ex != null) General.ShowMessage(this, "Error", ex.getMessage());
	                }
	     		  break;
		}
	}
	
	//Adapter for list of possible Predefined reply msgs
	private class MessageCodeAdapter extends BaseAdapter 
	{
		private LayoutInflater mInflater;	
		private ArrayList<MessagesListDataItem> Items;
		
		public ArrayList<MessagesListDataItem> getItems() { return Items; }
		
		/**
		 * Returns the first item whose selected flag is set, or null if none is set.
		 */
		public MessagesListDataItem getSelectedItem()
		{
			for (MessagesListDataItem item : this.Items)
			{
				if(item.selected)
				{
					return item;
				}				
			}
			
			return null;
		}
		
		/**
		 * Sets the item at position to value and every other item to the opposite. For example,
		 * setSelected(2, true) leaves only item 2 selected.
		 */
		public void setSelected(int position, boolean value)
		{
			for (int i = 0; i < Items.size(); i++) {
				if (i == position) {
					Items.get(i).selected = value;
				} else {
					Items.get(i).selected = !value;
				}
			}
		}
		
		/**
		 * Rewrites the selected flags in the shared list so only the first item is selected. With
		 * an empty list, get(0) throws, and General.SendError reports it. Items and mInflater are
		 * assigned before that, so the adapter still shows zero rows.
		 */
		public MessageCodeAdapter(ArrayList<MessagesListDataItem> items, Context context) 
		{
			try
			{
				this.Items = items;
				this.mInflater = LayoutInflater.from(context);
				
				//Clear selection
				for (MessagesListDataItem item : Items) 
					item.selected = false;
				
				//Select first
				Items.get(0).selected = true;
				
			}catch(Exception ex) { General.SendError(ex); }
		}
		
		@Override
		public int getCount() {
			return Items.size();
		}
		@Override
		public Object getItem(int position) {
			return Items.get(position);
		}
		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {		
			ViewHolderMessages holder;
			
			try
			{            
				// A row view is inflated only when no recycled view is offered. Its holder travels
				// in the view's tag so later binds can skip findViewById.
				if (convertView == null) 
				{
					convertView = mInflater.inflate(R.layout.messagelist_customsingleselectlistview, null);

		            holder = new ViewHolderMessages();
		            holder.txvTitle = (TextView) convertView.findViewById(R.id.txvTitle);
		            holder.btnSendCompose = (Button) convertView.findViewById(R.id.btnSendCompose);
		            convertView.setTag(holder);
				}
				else
				{
					holder = (ViewHolderMessages) convertView.getTag();
				}
	            
	            final MessagesListDataItem item = Items.get(position);
	            holder.txvTitle.setText(item.Code + " " + item.Title);
	            
	            // The button text and listener are reassigned on every bind, because a recycled
	            // row may have shown a different code before.
	            if(item.isExtraInputPossible || item.isExtraInputRequired) {
	            	holder.btnSendCompose.setText(getResources().getString(R.string.text_button_compose));
					holder.btnSendCompose.setOnClickListener(new Button.OnClickListener() {
							@Override
							public void onClick(View v){
								Intent i = new Intent(MessageDetailActivity.this, MessageSendExtraInputActivity.class);
	     		        		i.putExtra("SendCode", item.Code);
	     		        		i.putExtra("ExtraInput", item.Title);
	     		        		// Unlike the row-tap path, this passes ExtraInputRequired so the
	     		        		// input screen can refuse empty text. It does not pass MessageId,
	     		        		// and none is needed because onActivityResult uses
	     		        		// selectedMessage.
	     		        		i.putExtra("ExtraInputRequired", item.isExtraInputRequired);
	     		        		startActivityForResult(i, 62);
							}
					});
				} else {
					holder.btnSendCompose.setText(getResources().getString(R.string.text_button_send));
					holder.btnSendCompose.setOnClickListener(new Button.OnClickListener() {
							@Override
							public void onClick(View v){
								String sCode = item.Code;
								AsyncProcessSendMessage task = new AsyncProcessSendMessage(	new AsyncProcessSendMessage.AsyncProcessSendMessageResponse() {
									
									@Override
									public void processFinish(SoapObject response, String messageId) 
									{
										// The dialog is handed to General after the response. The
										// activity stays open.
										try { General.sendMessageFinished(MessageDetailActivity.this, response, messageId, dialogSendMessage); }
		     							catch (Exception ex){}
									}
								});

								// Sends the code alone, with empty extra input, as a reply to the
								// message. The activity stays open afterwards.
								task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { sCode, "","", String.valueOf(selectedMessage.MessageId) });
							}
					});
				}
            	            
			}catch(Exception ex)
			{
				General.SendError(ex);
			}
			

			return convertView;
		}
	}
	
	
	/*
    * ViewHolderMessages class for message listition
    * */
	static class ViewHolderMessages
	{
		CheckBox chkDelete;
		LinearLayout llMain;
		ImageView imgvRead;
		TextView txvSubject;
		TextView txvDate;
		Button btnSendCompose;
		TextView txvTitle;		
		Boolean IsRead;
		ImageButton btnTrashCan;
	}
}
