/*
 * Shows a grid of photo thumbnails bundled as app assets; a tap opens a detail screen, and a long
 * press offers a menu to set the photo as wallpaper or share it. onCreate works out the thumbnail
 * size and column count from the display before creating the adapter, because each view holder
 * reads thumbnailSize when it is built. For wallpaper, onContextItemSelected checks the storage
 * permission and keeps the position in pendingPosition so onRequestPermissionsResult can resume
 * the action. setPhotoAsWallpaper then either streams the asset to WallpaperManager, or copies it
 * to public Pictures storage, registers it with MediaStore and opens an attach-data chooser. A
 * receiver registered in onCreate and unregistered in onDestroy shows a success toast when a
 * wallpaper change arrives while wallpaperPending is set.
 */
package com.DalreZa.AndrianG;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery100936 extends AndromoActivity {    
    /**
     * Static, so every instance of this activity uses the same helper; here it is only consulted
     * by isNavigationEnabled.
     */
    private static AndromoActivity.NavigationHelper helper = new AndromoActivity.NavigationHelper(); 
    
    /**
     * -1 means no theme has been resolved yet; onCreate fills it from Theme before applyTheme
     * runs.
     */
    int themeId = -1;
    
    PhotoAdapter   adapter;
    
    private int selectedIndex = -1;
    
    /**
     * Decided once, when the instance is constructed. It controls both the wallpaper context-menu
     * entry and whether setPhotoAsWallpaper does anything at all.
     */
    private boolean wallpaperSupported = !FeatureCheck.isRestricted();
    private boolean shareSupported     = true;
    
    /**
     * Set to true just before WallpaperManager.setStream so the WALLPAPER_CHANGED broadcast that
     * follows finds it true. It is cleared on failure or by the receiver, which limits the success
     * toast to changes this activity started.
     */
    private boolean wallpaperPending = false;
    
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    
    /**
     * Both stay zero until onCreate measures the display, so nothing that reads them may run
     * before that point.
     */
    private int thumbnailSize  = 0;
    private int columnCount    = 0;
    /**
     * 1 selects a GridLayoutManager with spacing decoration; 0 or any other value selects a
     * single-column LinearLayoutManager.
     */
    private int layoutType     = 1;
    
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    
    @Override
    protected final boolean shouldShowAds() {
        return false;
    }
    
    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray (R.array.activity_000_classes);
    }
    
    @Override
    protected final String getTitleText () {
        return "Photo Index";
    }
    
    @Override
    protected final boolean isNavigationEnabled() {
        return helper.isEnabled(this, "none");
    }
    
    @Override
    protected void setupLayout() {
        setContentView (R.layout.photo_index_main);
    }
    
    /**
     * Reads the asset file name at this position from the photo_files array and prefixes the
     * gallery asset folder, so an entry "a.jpg" becomes
     * "Gallery100936/gallery_660256_499341_100936/a.jpg". An empty entry gives an empty string.
     * The position must be inside the array bounds.
     */
    String getPhotoPath (final int position) {
        final String[] photoList = getResources().getStringArray(R.array.Gallery100936_photo_files);
        
        return (!"".equals(photoList[position]) ? "Gallery100936/gallery_660256_499341_100936/" + photoList[position] : "");
    } 
    
    private Uri copyPhotoToStorage (final int position, final boolean wp) {
        String photo;
        Uri  photoUri  = null;
        File photoFile = null; 
        
        if((photo = getPhotoPath(position)) != "" && (photoUri = Uri.parse(photo)) != null) {
            String photoFileName    = photoUri.getLastPathSegment();
            // The extension is taken from the last dot onward, including the dot, so "a.jpg" gives
            // ".jpg".
            String photoFileExt     = photoFileName.substring(photoFileName.lastIndexOf("."));
            final String wallpaperFileExt = ".jpg";
            
            if(wp) {
                if(photoFileName != null && !"".equals(photoFileName)) {
                    photoFileExt  = photoFileName.substring(photoFileName.lastIndexOf("."));
                    photoFileName = "wallpaper";
                } else {
                    photoFileName = "wallpaper";
                    photoFileExt  = wallpaperFileExt;
                }
            } else if(photoFileName == null || "".equals(photoFileName)) {
                photoFileName = "image";
                photoFileExt  = wallpaperFileExt;
            }
            
            File dir = null;
            // From API 8 the public Pictures directory comes from the platform. Older builds
            // assemble the same path by hand from the external storage root.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Bible Quote Wallpaper");
            } else {
                dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Bible Quote Wallpaper");
            }             
            // Creates the folder on first use, so uniqueFilePath has a directory to probe and
            // FileOutputStream has a parent.
            if(!dir.exists()) dir.mkdirs();
    
            String path = dir.getAbsolutePath();
            
            if(path != null)  path = uniqueFilePath(path, photoFileName, photoFileExt);
            
            photoUri = path != null ? Uri.parse(path) : null;
            
            if(photoUri != null) {
                photoFile = new File(photoUri.getPath());
            }  
            
            if(photoFile != null) {
                try {
                    copyAssetToFile(getResources().getAssets().openFd(photo), photoFile);
                    // The scan broadcast makes the new file visible to gallery apps, and it lets
                    // the later MediaStore lookup by path find a row.
                    Intent scanIntent = 
                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
                    sendBroadcast(scanIntent); 
                } catch (IOException e) {
                    e.printStackTrace();
                    photoFile.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } 
        
        return photoUri;
    }
    
    private static String uniqueFilePath(String path, String fileName, String fileExt) {
        String filePath  = fileName + fileExt; 
        File   file      = new File(path, filePath);

        int count = 0;
        while(file.exists()) {
            filePath  = fileName + ++count + fileExt;
            file      = new File(path, filePath);
        }
        
        return "file://" + path + File.separator + filePath;
    }
    
    /**
     * Copies the asset through buffered streams in 8 KB chunks until read returns -1. A read or
     * write error is printed and rethrown so the caller can delete the partial file. Both streams
     * are closed in finally.
     */
    private static void copyAssetToFile(AssetFileDescriptor inputFd, File outputFile) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            final byte[] buffer = new byte[8192];
            is = new BufferedInputStream(inputFd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(outputFile));
            
            int len;
            while((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // log the error
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if(is != null) is.close();
                if(os != null) os.close();
            } catch (IOException e) {
                // log the error
                e.printStackTrace();
                throw e;
            }
        }
    }
    
    /**
     * Does nothing unless wallpaperSupported is set. On the direct path it hands the asset stream
     * to WallpaperManager. Otherwise it copies the photo to storage, finds or creates its
     * MediaStore entry, and lets the user choose an app through ACTION_ATTACH_DATA.
     */
    private void setPhotoAsWallpaper(int position) {
    	if(wallpaperSupported) {
	        String photo;
	        // The direct route is used only below API 9 and only when WallpaperSupport does not
	        // block wallpaper. A pre-Gingerbread device that is blocked still goes to the chooser
	        // route below.
	        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isWallpaperBlocked()) {
	            if((photo = getPhotoPath(position)) != "") {
	                try (InputStream wallpaperStream = getResources().getAssets().open(photo)) {
	                	wallpaperPending = true;
	                    WallpaperManager.getInstance(this).setStream(wallpaperStream);
	                    Analytics.logEvent("Photo", "Set as wallpaper", photo);
	                    Analytics.logEvent("Photo", "Set as wallpaper");                
	                } catch (IOException e) {
	                	wallpaperPending = false;
	                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	                }
	            } 
	        } else {
	        	if(wallpaperSupported) {
	                if((photo = getPhotoPath(position)) != "") {
	                    // wallpaperSupported is true here, so it is passed as wp and the copy is
	                    // named wallpaper, wallpaper1, and so on.
	                    Uri   photoUri  = copyPhotoToStorage (position, wallpaperSupported); 
	                    File  photoFile = new File(photoUri.getPath());
	                    Uri   uri       = null;
	    
	                    String photoPath = photoFile.getAbsolutePath();
	                    // Looks for an existing MediaStore image row whose DATA column equals the
	                    // copy's absolute path; the scan requested during the copy may already
	                    // have added one.
	                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] { photoPath }, null);
	                    if (cursor != null && cursor.moveToFirst()) {
	                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
	                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
	                    } else if (photoFile.exists()) {
	                        ContentValues values = new ContentValues();
	                        values.put(MediaStore.Images.ImageColumns.DATA, photoPath);
	    
	                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	                    }
	                    if (cursor != null) cursor.close();
	                     
	                    if(uri != null) {
	                        final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
	                        intent.setDataAndType(uri, "image/*");
	                        intent.putExtra("mimeType", "image/*");
	                         
	                        final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
	                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                         
	                        Analytics.logEvent("Photo", "Set picture as", photo);
	                        Analytics.logEvent("Photo", "Set picture as");
	                        
	                        try { 
	                            startActivity(chooser);
	                        } catch(ActivityNotFoundException e) {
	                            // No activity could handle the chooser. Depending on
	                            // WallpaperSupport, either a compatibility dialog is shown or the
	                            // wallpaper is set directly from the asset stream, as on old
	                            // platforms.
	                            if(WallpaperSupport.needsCompatDialog()) { 
	                                WallpaperSupport.showCompatDialog(this);
	                            } else {  
	                                try {
	                                    if(photo != "") {
		                                    try (InputStream wallpaperStream = getResources().getAssets().open(photo)) {
		                                	    wallpaperPending = true;
		                                        WallpaperManager.getInstance(this).setStream(wallpaperStream);
		                                        Analytics.logEvent("Photo", "Set as wallpaper", photo);
		                                        Analytics.logEvent("Photo", "Set as wallpaper");                
		                                    } catch (IOException ex) {
		                        	    	    wallpaperPending = false;
		                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		                                    }
	                                    }
	                                } catch (NullPointerException ex) {}
	                            }
	                        }
	                    }
	                }
	            }
	        }
    	}
    }
    
    /**
     * Receives every ACTION_WALLPAPER_CHANGED while it is registered, including changes made by
     * other apps. It toasts only while a request from this activity is pending, then clears the
     * flag, so each request produces at most one toast.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        	if(wallpaperPending) {
        		Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();	
        		wallpaperPending = false;
        	}
        }
    }
    
    /**
     * Item count comes from the photo_index_files array. Each bind asks ImageLoader for that
     * entry's thumbnail, and each row's view holder wires up tap and long-press handling.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;

        private Context         context;
        private ImageLoader     imageLoader = null;
        
        int          indexArrayId = R.array.Gallery100936_photo_index_files;
        Resources    resources    = getResources();
        /**
         * Context-menu actions pass the grid position to getPhotoPath, which reads the photo_files
         * array, so both arrays are indexed by the same position.
         */
        String[]     photoFiles   = resources.getStringArray(indexArrayId);

        public PhotoAdapter(Context context) {
            this.context  = context;
            this.inflater = LayoutInflater.from(context);
            
            imageLoader   = ImageLoader.get(context); 
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }
    
        @Override
        public final void onBindViewHolder (final RecyclerView.ViewHolder viewHolder, final int i) {
            PhotoViewHolder holder = (PhotoViewHolder)viewHolder;
            
            if(holder != null && holder.thumbnail != null) {
                // Built with the same asset folder prefix that getPhotoPath uses.
                final String photoFile = "Gallery100936/gallery_660256_499341_100936/" + photoFiles[i];

                final ThumbnailTask task = new ThumbnailTask(holder.thumbnail, photoFile);
                
                // When load returns a drawable, it is shown at once and the tag is cleared. When
                // load returns null, the image is left to the ThumbnailTask given to load, and the
                // tag stays set to this path.
                holder.thumbnail.setTag(photoFile);
                
                final BitmapDrawable thumbnail = imageLoader.load(photoFile, task);
                
                if(thumbnail != null) {
                    holder.thumbnail.setImageDrawable (thumbnail);
                    holder.thumbnail.setTag (null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder (final ViewGroup viewGroup, final int i) {
            View view = LayoutInflater.from (viewGroup.getContext()).inflate (R.layout.index_grid_entry, viewGroup, false);
            
            return new PhotoViewHolder (view);
        }
        
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            
            public PhotoViewHolder (final View view) {
                super (view);
                
                view.setOnClickListener (this);
                
                // The long-press menu is attached only when at least one of its two actions is
                // available.
                if(wallpaperSupported || shareSupported) {
                	view.setOnCreateContextMenuListener (this);
                }
                
                thumbnail = (ImageView)view.findViewById (R.id.thumbnail);
                if(thumbnail != null) {
                    // Makes the thumbnail square at the size computed in onCreate; the adapter is
                    // created after that value is set.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }
            
            @Override
            public final void onClick (final View v) {
                int position = getAdapterPosition();
                
                try {
                    // The detail activity is looked up by name. If that class cannot be found, the
                    // tap is silently ignored.
                    final Class<?> contentActivityClass = Class.forName ("com.DalreZa.AndrianG.Gallery100936_Content");
                    
                    Intent intent = new Intent (Gallery100936.this, contentActivityClass);
                    intent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The detail screen receives the grid position as "index_position". CLEAR_TOP
                    // removes any activities stacked above an existing instance of it.
                    intent.putExtra ("index_position", position);
                    
                    Navigator.open (Gallery100936.this, intent);
                } catch (final ClassNotFoundException e) {}
            }
            
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                
                // The menu group id encodes the action (1 for wallpaper, 3 for share) and the item
                // id carries the grid position; onContextItemSelected decodes both.
                if(wallpaperSupported) 
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper); 
                if(shareSupported) 
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
            }
        }   
    }
    
    /**
     * Remembers which photo was long-pressed while the storage permission request is outstanding.
     */
    private int pendingPosition;
    /**
     * Set to 2 before the rationale dialog is shown, because the dialog's click listener reads
     * this field when it requests the permission.
     */
    int permissionRequestCode;
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        
        // The item id is the adapter position placed there by onCreateContextMenu. -1, which
        // RecyclerView uses for no position, is passed on to the superclass.
        int position = item.getItemId();
        
        if(position != -1) {
            switch(item.getGroupId()) {
                case 1:
                    if(wallpaperSupported) {
                    	permissionRequestCode = 2;
                        pendingPosition = position;
                        // Storage write permission is needed because the chooser route copies into
                        // public Pictures. When it is already granted, the action runs
                        // immediately.
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                        	// When a rationale is due, OK requests the permission and Cancel does
                        	// nothing. Either request path reports back to
                        	// onRequestPermissionsResult with code 2.
                        	if(ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        		String message = getString(R.string.file_save_permission_request);
                        		
                        	    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        	    	@Override
                        	        public void onClick(DialogInterface dialog, int which) {
                        	            switch (which){
                        	                case DialogInterface.BUTTON_POSITIVE:
                    	                        ActivityCompat.requestPermissions(Gallery100936.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        	                    break;

                        	                case DialogInterface.BUTTON_NEGATIVE:
                                    		    break;
                        	            }
                        	        }
                    	        };

                    	        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                        	    builder.setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
                    	        
                        	} else {
	                            // No explanation needed, we can request the permission.
	                            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        	}
                        } else {
                            setPhotoAsWallpaper(position);
                        }
                    }
                    break;
                    
                // No entry built in this class uses group 2; such an item is consumed and reported
                // as handled.
                case 2:
                    break;
                    
                case 3:
                    if(shareSupported) { 
			            final Intent shareIntent;
			            if(shareSupported) {
			                // Shares the asset without copying it, through a content URI under the
			                // app's FileAssetProvider authority followed by the asset path. The
			                // type is always image/jpeg, whatever the file's extension.
			                final Intent sendIntent = new Intent(Intent.ACTION_SEND);
			                sendIntent.setType("image/jpeg");
			                
	    		            String photo = getPhotoPath(position);
	    		                 
	    		            if (photo != "") {
				                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.DalreZa.AndrianG.provider.FileAssetProvider/" + photo));
				                 
				                shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
			                } else {
			                    shareIntent = null;
			                }
			            } else {
			                shareIntent = null;
			            }
			            
			            if (shareIntent != null) {
			                startActivity(shareIntent);
			            }
                    }
                    break;   
                default:
                    handled = super.onContextItemSelected(item);    
                    break;
            }
        } else {
            handled = super.onContextItemSelected(item);
        }
        
        return handled;
    } 
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        
        if(themeId == -1) themeId = com.DalreZa.AndrianG.Theme.getThemeId (this);
            
        applyTheme();

        recyclerView = (RecyclerView)findViewById(R.id.recycler);
        if(recyclerView != null) {
            final Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    
            // Starts from a third of the shorter screen side, rounds the column count up, then
            // shrinks the size so the columns fill the width exactly. Example at 1920x1080:
            // min(640,360)=360; 1920/360 gives 5 in integer division, and 5 < 5.33 raises it to 6;
            // 1920/6 = 320. At 1080x1920 it is 360 with exactly 3 columns.
            thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            
            columnCount     = display.getWidth()/thumbnailSize;
            if(columnCount < (double)display.getWidth()/thumbnailSize) columnCount++;
            
            thumbnailSize   = display.getWidth()/columnCount;
            
            recyclerView.setHasFixedSize(true);
            
            switch(layoutType) {
            case 0: // Single Column Layout
                layoutManager = new LinearLayoutManager(this);
                break;
            case 1: // Multiple Column Grid Layout
                layoutManager = new GridLayoutManager(this, columnCount);
                break;
            default: // Single Column Layout
                layoutManager = new LinearLayoutManager(this);
                break;
            }
        
            recyclerView.setLayoutManager(layoutManager);

            // Created only after thumbnailSize is final, because view holders size their images
            // from it.
            adapter = new PhotoAdapter(this);
            
            if(layoutType == 1) {
            	recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            
            recyclerView.setAdapter(adapter);
        }
        
        final LinearLayout adLayout = (LinearLayout)findViewById (R.id.contentAdLayout);    
        AdHelper.loadAds (this, adLayout);
    }

    @Override 
    public boolean onOptionsItemSelected (final MenuItem item) {
        return super.onOptionsItemSelected (item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only code 2, the wallpaper request, is handled here. It resumes the deferred action for
     * pendingPosition only when the first result is granted; a denial or an empty result array,
     * which a cancelled request yields, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
        case 2:
            if(grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                setPhotoAsWallpaper(pendingPosition);
            }
            break;
        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }
}
