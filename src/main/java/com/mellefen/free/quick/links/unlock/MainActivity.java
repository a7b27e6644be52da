/*
 * Shows a full-screen lock screen over the keyguard, with a clock, the date, the battery level and
 * five icons. OnCreate reads three private preference files for the lock, vibration and sound
 * switches, and it closes at once when the lock switch is off. Otherwise it wires each icon to its
 * own long-click listener, which records which icon is being dragged in one of the img flags and
 * starts a drag. The drag listener reads those flags when the icon is dropped on the draghere
 * area. It then opens the dialer, settings, messaging or the contact picker, or it finishes the
 * activity for the lock icon. The activity also starts LockScreenService, and it closes itself
 * when a call goes off-hook.
 */
package com.mellefen.free.quick.links.unlock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.view.View.OnDragListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DigitalClock;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

// this is MainActivity of my app, where icons dragged and something happpen
public class MainActivity extends Activity {

	/**
	 * The tags become the label and text of each drag's ClipData, but the drop handler never reads
	 * them and picks its action from the img flags instead.
	 */
	private static final String IMAGEVIEW_TAG = "phone";
	private static final String IMAGEVIEW_TAG1 = "setting";
	private static final String IMAGEVIEW_TAG2 = "playstore";
	private static final String IMAGEVIEW_TAG3 = "contacts";
	private static final String IMAGEVIEW_TAG4 = "lock";
	/**
	 * Each file holds a single boolean, and all three are read only once in onCreate, so later
	 * changes to them take effect on the next launch.
	 */
	SharedPreferences pref, pref1, pref2;
	Boolean lock_val, vib_val, sound_val;
	 private ImageView myImage;
	    private ImageView myImage1;
	    private ImageView myImage2;
	    private ImageView myImage3;
	    private ImageView myImage4;
	    TextView date_txt;
	    DigitalClock digi;
	    Vibrator vib;
	    MediaPlayer mp;
	    TextView battery_txt;
        RelativeLayout imgd;
        BroadcastReceiver br;
        StateListener phoneStateListener;
        Typeface typeface;
        /**
         * Only img4 has an explicit initializer, but all five start false. Each long-click
         * listener sets exactly one of them true, and the drop handler tests them in order from
         * img to img4.
         */
        boolean img, img1, img2, img3, img4 = false;

        @SuppressLint("NewApi")
		@Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            pref = getSharedPreferences("MY_SHARED_PREF_lock", MODE_PRIVATE);
            // A missing SCREEN value counts as off here, unlike in BootCompleteReceiver, so
            // without a stored value the activity closes right away.
            lock_val = pref.getBoolean("SCREEN", false);

            pref1 = getSharedPreferences("MY_SHARED_PREF_vibration", MODE_PRIVATE);
            vib_val = pref1.getBoolean("VIBRATION", false);

            pref2 = getSharedPreferences("MY_SHARED_PREF_sound", MODE_PRIVATE);
            sound_val = pref2.getBoolean("SOUND", false);

            // The title feature must be requested before setContentView, or the framework throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (lock_val) setContentView(R.layout.main);


            // Finishing inside onCreate leads straight to onDestroy without onResume, so the view
            // fields that onResume uses are never touched on this path.
            if (!lock_val) {
                finish();
                return;
            }


            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            date_txt = findViewById(R.id.digitxt);
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            // The date is formatted once as day, short month name and four-digit year in the
            // default locale, and unlike the DigitalClock it is not refreshed while the screen
            // stays open.
            String date = sdf.format(cal.getTime());


            // The keyguard-dialog window type and FLAG_SHOW_WHEN_LOCKED let this window appear
            // over the system lock screen, and FLAG_KEEP_SCREEN_ON stops the display from timing
            // out while it is shown.
            getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            		| WindowManager.LayoutParams.FLAG_FULLSCREEN
            		| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
     
            vib = (Vibrator)getSystemService(VIBRATOR_SERVICE);
            myImage = this.findViewById(R.id.image);
            myImage1 = this.findViewById(R.id.image1);
            myImage2 = this.findViewById(R.id.image2);
            myImage3 = this.findViewById(R.id.image3);
            myImage4 = this.findViewById(R.id.image4);
         
	    	imgd = findViewById(R.id.draghere);
	    	// The draghere area shows unlock_basket1 when idle; the long-click listeners switch it
	    	// to unlock_basket for the length of a drag.
	    	imgd.setBackgroundResource(R.drawable.unlock_basket1);

            myImage.setTag(IMAGEVIEW_TAG);
            myImage1.setTag(IMAGEVIEW_TAG1);
            myImage2.setTag(IMAGEVIEW_TAG2);
            myImage3.setTag(IMAGEVIEW_TAG3);
            myImage4.setTag(IMAGEVIEW_TAG4);
            // Each icon gets its own listener class, and the classes differ only in which img flag
            // they set.
            myImage.setOnLongClickListener(new MyClickListener());
            myImage1.setOnLongClickListener(new MyClickListener1());
            myImage2.setOnLongClickListener(new MyClickListener2());
            myImage3.setOnLongClickListener(new MyClickListener3());
            myImage4.setOnLongClickListener(new MyClickListener4());
         digi = findViewById(R.id.digitalClock1);

			// Both areas get a drag listener so both receive DRAG_ENDED and restore the icons, but
			// only a drop on draghere triggers an action.
			findViewById(R.id.toplinear).setOnDragListener(new MyDragListener());
			findViewById(R.id.draghere).setOnDragListener(new MyDragListener());
			// The sound is created once here, played on each successful drop when sound is on, and
			// released in onDestroy.
			mp = MediaPlayer.create(getBaseContext(), R.raw.zip);
			typeface = Typeface.createFromAsset(getAssets(),"Xolonium-Regular.otf");
			date_txt.setTypeface(typeface);
			date_txt.setText(date);
			date_txt.setTextSize(20);
			date_txt.setTextColor(Color.WHITE);
			digi.setTypeface(typeface);
			digi.setTextSize(20);
			digi.setTextColor(Color.WHITE);
			battery_txt = findViewById(R.id.battery_txt);

			br = new BroadcastReceiver() {
				public void onReceive(Context context, Intent intent) {
					// The battery text shows the raw level extra followed by a percent sign, or 0
					// when the extra is absent; the scale extra is not read.
					int currentLevel = intent.getIntExtra("level", 0);
					
					battery_txt.setTypeface(typeface);
					battery_txt.setTextSize(20);
					battery_txt.setTextColor(Color.WHITE);
					battery_txt.setText("Battery: " + String.valueOf(currentLevel) + "%");
				}
			};

			// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
			// level at once and fills the text before the next change.
			registerReceiver(br, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            
            // finish() does not return here, so the service start and call listener below still
            // run, and onDestroy later undoes them.
            if(getIntent() != null && getIntent().hasExtra("kill") && getIntent().getExtras().getInt("kill") == 1) {
                finish();
            }
           
            try{


            // The lock switch was already checked above, so execution reaches here only when it is
            // on.
            if (lock_val) {

            startService(new Intent(this, LockScreenService.class));
            phoneStateListener = new StateListener();
            TelephonyManager telephonyManager =(TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // The call-state listener lets an answered or outgoing call close this screen;
            // onDestroy unregisters it.
            telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
        }
            else {
            	stopService(new Intent(this, LockScreenService.class));
               
            }
            
            Log.d("Error", "Find in On create");

            }catch (Exception e){
            	// A failure to start the service or the call listener is only logged, and the lock
            	// screen stays up.
            	Log.e("Error", "Lock service or call listener not started", e);
            }

        }

		

		@Override
    public void onResume() {
        // A dragged icon is hidden while it moves, so making the icons visible on resume restores
        // them after returning from an app a drop opened.
        myImage.setVisibility(View.VISIBLE);
        myImage1.setVisibility(View.VISIBLE);
        myImage2.setVisibility(View.VISIBLE);
        myImage3.setVisibility(View.VISIBLE);
        
        if (lock_val) {
        // The keyguard is disabled again on each resume while the lock switch is on, which keeps
        // the system lock screen from showing behind this one.
        KeyguardManager km = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("keyguard");
        kl.disableKeyguard();
        }
        super.onResume();

    }
		
		@Override
        protected void onDestroy() {
        
            // After the early finish in onCreate, none of these fields were ever set, so each
            // release is guarded by a null check.
            if (br != null) {
                unregisterReceiver(br);
            }
            // Stopping the listener keeps its off-hook callback from calling finish on an activity
            // that is already destroyed.
            if (phoneStateListener != null) {
                ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener,
                        PhoneStateListener.LISTEN_NONE);
            }
            if(mp != null){
         	  mp.release(); 
            }
            if (vib_val && vib != null){
  			  vib.cancel();
            }
            super.onDestroy();
            
        }

		/**
		 * The empty body swallows the back key. The screen is left only by dropping the lock icon,
		 * by a call going off-hook, or by one of the launched apps.
		 */
		public void onBackPressed() {
          
        } 

		
		@SuppressLint("NewApi")
		class MyDragListener implements OnDragListener {
    		@SuppressWarnings("deprecation")
			@Override
    		public boolean onDrag(View v, DragEvent event) {
    			final int action = event.getAction();
    			switch (action) {
    				case DragEvent.ACTION_DRAG_STARTED:
    					break;
    				case DragEvent.ACTION_DRAG_ENTERED:
    					
    					break;
    				case DragEvent.ACTION_DRAG_EXITED:
                        
    					break;

    				case DragEvent.ACTION_DROP:
                        
                        // The view is compared by identity with the draghere area, so drops on
                        // toplinear fall through with no action.
                        if(v == findViewById(R.id.draghere)){ 
                        if(img){
                        
                      
                        imgd.setBackgroundResource(R.drawable.unlock_basket1);
                        // ACTION_DIAL with an empty tel: URI opens the dialer with no number
                        // filled in.
                        Intent phnint = new Intent();
                        phnint.setAction(Intent.ACTION_DIAL);
                        phnint.setData(Uri.parse("tel:"));
                        startActivity(phnint);
                        if(sound_val){
                        	mp.start();  
                        }
                        if (vib_val){
               			// Two vibration calls are made back to back, a 20 ms one and then a 300 ms
               			// one.
               			vib.vibrate(20);
              			vib.vibrate(300);
                        }
                        
                        }else if (img1){
                        	
                        	// Request code 0 is passed, and the result is not read here.
                        	startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0);
                            
                        	if(sound_val){
                            	mp.start();  
                             }
                             if (vib_val){
                   			vib.vibrate(20);
                  			vib.vibrate(300);
                            }
                        	imgd.setBackgroundResource(R.drawable.unlock_basket1);
                        }else if (img2){
                        	
                    		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    		// An sms: URI with ACTION_VIEW opens the messaging app with no
                    		// recipient.
                    		sendIntent.setData(Uri.parse("sms:"));
                    		startActivity(sendIntent);
                            if(sound_val){
                            	mp.start();  
                             }
                             if (vib_val){
                   			vib.vibrate(20);
                  			vib.vibrate(300);
                            }
                        	imgd.setBackgroundResource(R.drawable.unlock_basket1);
                        	 
                        }else if(img3){
                        	// The contact picker is started with startActivity, so the chosen
                        	// contact is not returned to this activity.
                        	Intent i = new Intent(Intent.ACTION_PICK,
            	                    ContactsContract.Contacts.CONTENT_URI);

                        
                        	if(sound_val){
                        		mp.start();  
                        	}
                        	if (vib_val){
                        		vib.vibrate(20);
                        		vib.vibrate(300);
                        	}
            	                    startActivity(i);
            	                imgd.setBackgroundResource(R.drawable.unlock_basket1); 
                        }
                        else if(img4){
                        	imgd.setBackgroundResource(R.drawable.unlock_basket1);
                            // Dropping the lock icon is the unlock path: after the feedback it
                            // finishes this screen.
                            myImage4.setBackgroundResource(R.drawable.lock_selector);
                        	if(sound_val){
                        		mp.start();  
                        	}
                        	if (vib_val){
                        		vib.vibrate(20);
                        		vib.vibrate(300);
                        	}
                        	finish();
                        	}
                       
                            
    					}
    					break;
    				// Every listener that returned true at DRAG_STARTED receives DRAG_ENDED,
    				// whether or not a drop happened. So the hidden icon and the idle basket image
    				// always come back, even when the icon is released outside the target.
    				case DragEvent.ACTION_DRAG_ENDED:
                     myImage.setVisibility(View.VISIBLE);
                     myImage1.setVisibility(View.VISIBLE);
                     myImage2.setVisibility(View.VISIBLE);
                     myImage3.setVisibility(View.VISIBLE);
                     myImage4.setVisibility(View.VISIBLE);
                     imgd.setBackgroundResource(R.drawable.unlock_basket1);
    					break;
    				default:
    					break;
    			}
    			// Returning true for DRAG_STARTED is what keeps this view receiving the later DROP
    			// and ENDED events of the same drag.
    			return true;
    		}
    	}
    	
    	/**
    	 * This listener is for the phone icon; it selects img so that a drop opens the dialer.
    	 */
    	private final class MyClickListener implements OnLongClickListener {
    		@SuppressLint("NewApi")
			public boolean onLongClick(View v) {
    			 // The basket image changes to show the drop target for as long as the drag lasts.
    			 imgd.setBackgroundResource(R.drawable.unlock_basket);
    			 // create it from the object's tag
                ClipData.Item item = new ClipData.Item((CharSequence) v.getTag());
                 
                String[] mimeTypes = { ClipDescription.MIMETYPE_TEXT_PLAIN };
                
                // The tag is cast to CharSequence because onCreate sets String tags, and the same
                // string is used as the clip label.
                ClipData data = new ClipData(v.getTag().toString(), mimeTypes, item);
                View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
            

                // Clearing the other four flags means a drop acts only on the icon dragged most
                // recently.
                img = true;
                img1 = false;
                img2 = false;
                img3 = false;
                img4 = false;    
				v.startDrag(data, myShadow, v, 0);
                // The icon is hidden in its slot while its shadow follows the finger, and
                // DRAG_ENDED or onResume shows it again.
                v.setVisibility(View.INVISIBLE);
                return true;
    		}
    	}
    	
    	/**
    	 * This is the same as MyClickListener, but for the settings icon: it sets img1, so a drop
    	 * opens system settings.
    	 */
    	private final class MyClickListener1 implements OnLongClickListener {
    		@SuppressLint("NewApi")
			public boolean onLongClick(View v) {
    			 imgd.setBackgroundResource(R.drawable.unlock_basket);
    			 // create it from the object's tag
                ClipData.Item item = new ClipData.Item((CharSequence) v.getTag());
                 
                String[] mimeTypes = { ClipDescription.MIMETYPE_TEXT_PLAIN };
                
                ClipData data = new ClipData(v.getTag().toString(), mimeTypes, item);
                View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
                

                img1 = true;
                img = false;
                img2 = false;
                img3 = false;
                img4 = false;
                
				v.startDrag(data, myShadow, v, 0);
                v.setVisibility(View.INVISIBLE); 
              
                return true;
    		}
    	}
    	
    	/**
    	 * Same as MyClickListener, but for the messages icon, and it sets img2.
    	 */
    	private final class MyClickListener2 implements OnLongClickListener {
    		@SuppressLint("NewApi")
			public boolean onLongClick(View v) {
    			 imgd.setBackgroundResource(R.drawable.unlock_basket);
    			 // create it from the object's tag
                ClipData.Item item = new ClipData.Item((CharSequence) v.getTag());
                 
                String[] mimeTypes = { ClipDescription.MIMETYPE_TEXT_PLAIN };
                
                ClipData data = new ClipData(v.getTag().toString(), mimeTypes, item);
                View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
            

                img2 = true;
                img1 = false;
                img = false;
                img3 = false;
                img4 = false;
				v.startDrag(data, myShadow, v, 0);
                v.setVisibility(View.INVISIBLE);
                return true;
    		}
    	}
    	
    	/**
    	 * This is the same as MyClickListener, but for the contacts icon: it sets img3, so a drop
    	 * opens the contact picker.
    	 */
    	private final class MyClickListener3 implements OnLongClickListener {
    		@SuppressLint("NewApi")
			public boolean onLongClick(View v) {
    			 imgd.setBackgroundResource(R.drawable.unlock_basket);
    			 // create it from the object's tag
                ClipData.Item item = new ClipData.Item((CharSequence) v.getTag());
                 
                String[] mimeTypes = { ClipDescription.MIMETYPE_TEXT_PLAIN };
                
                ClipData data = new ClipData(v.getTag().toString(), mimeTypes, item);
                View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
            

                img3 = true;
                img1 = false;
                img2 = false;
                img = false;
                img4 = false;

				v.startDrag(data, myShadow, v, 0);
                v.setVisibility(View.INVISIBLE);
                return true;
    		}
    	}
    	

    /**
     * This is the same as MyClickListener, but for the lock icon: it sets img4, so a drop finishes
     * the activity and unlocks.
     */
    private final class MyClickListener4 implements OnLongClickListener {
        @SuppressLint("NewApi")
        public boolean onLongClick(View v) {
            imgd.setBackgroundResource(R.drawable.unlock_basket);
            // create it from the object's tag
            ClipData.Item item = new ClipData.Item((CharSequence) v.getTag());

            String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};

            ClipData data = new ClipData(v.getTag().toString(), mimeTypes, item);
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);


            img4 = true;
            img1 = false;
            img2 = false;
            img = false;
            img3 = false;

            v.startDrag(data, myShadow, v, 0);
            v.setVisibility(View.INVISIBLE);
            return true;
        }
    }

    /**
     * When a call goes off-hook, the listener closes this screen so the call UI is not covered.
     * Idle and ringing states leave the screen as it is.
     */
    class StateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch(state)
            {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    System.out.println("call Activity off hook");
                    MainActivity.this.finish();

                    break;
                case TelephonyManager.CALL_STATE_IDLE: break;

            }
        }
    }
    	
   
}
