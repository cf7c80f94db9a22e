/*
 * Shows a three-column grid of one album's photos, with a drop-down list for switching albums, and
 * hands the chosen photos to the hosting PhotoPickerActivity. Albums load asynchronously from
 * onCreate while views are built in onCreateView, so each side checks the other's state, and
 * whichever finishes second fills the grid with the first album. Tapping a photo records on-screen
 * rectangles for it and its visible neighbours before opening PhotoPickerPreviewActivity. The
 * preview's result either updates the grid's selection or sends the photos back. A camera shot is
 * appended to the current selection and sent back at once.
 */
package com.ali.yulebao.bizCommon.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.bizCommon.photopicker.model.AlbumItem;
import com.ali.yulebao.bizCommon.photopicker.model.PhotoItem;
import com.ali.yulebao.bizCommon.photopicker.utils.PhotoCaptureManager;
import com.ali.yulebao.bizCommon.photopicker.utils.PhotoLoaderManager;
import com.ali.yulebao.framework.BaseFragment;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.utils.ToastUtils;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerFragment extends BaseFragment {

    /**
     * Request code for the preview screen; onActivityResult matches it before reading the
     * preview's result extras.
     */
    public static final int REQUEST_CODE_PREVIEW = 1000;
    private PhotoPickerAdapter mAdapter;
    private Button mDoneBtn;
    /**
     * All albums from PhotoLoaderManager, null until the load callback runs; list order drives
     * both the popup rows and which album the grid shows first (index 0).
     */
    private List<AlbumItem> directories;
    private PopupWindow mPopWindow;
    private AlbumAdapter listAdapter;
    private PhotoPickerTitleView alphaTitleBarView;
	private Button mPreivewBtn;
	private List<PhotoItem> mTempSelectPhotoItem; //已经选择的图片
	private AlbumItem mCurrentAlbum;  //当前选中的相册

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        parseArgements();
        // The callback may run before or after onCreateView; the null checks on listAdapter and
        // mAdapter let it fill only the views that already exist, and onCreateView covers the
        // other order.
        PhotoLoaderManager.getInstance().getPhotoAlbums(getActivity(), new PhotoLoadCallback() {
            @Override
            public void onPhotoLoadFinished(List<AlbumItem> result) {
                directories = result;
                if (directories == null) {
                    return;
                }    
                
                if (listAdapter != null) {
                    listAdapter.setDataAndNotify(directories);
                }
                
                if (mAdapter != null) {  
                	// The first album becomes the current one, matching what onCreateView does
                	// when the albums arrived earlier.
                	AlbumItem dir = directories.get(0);
                	mCurrentAlbum = dir;
                	if (mCurrentAlbum != null) {
                		setTitle(dir.getAlbumName());
                        mAdapter.setDataAndNotify(dir.getPhotoList());
                	}
                }          
            }
        });
    }

    
    /**
     * 获取传入参数
     */
    private void parseArgements() {
    	Bundle args = getArguments();
    	if (args != null) {
    		mTempSelectPhotoItem = args.getParcelableArrayList(PhotoPickerPreviewActivity.KEY_SELECTED_PHOTOS);
    	}
	}


	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Retaining the instance keeps directories and the selection fields across configuration
		// changes, so the check below can fill the grid without reloading albums.
		setRetainInstance(true);
        View rootView = inflater.inflate(R.layout.fragment_photo_picker, container, false);
        mPreivewBtn = (Button) rootView.findViewById(R.id.select_photo_preview);
        mDoneBtn = (Button) rootView.findViewById(R.id.select_photo_done);
        alphaTitleBarView = (PhotoPickerTitleView) rootView.findViewById(R.id.alpha_title_bar);
        
        // The adapter is seeded with the selection passed in the arguments, which may be null.
        mAdapter = new PhotoPickerAdapter(getActivity(), mTempSelectPhotoItem);
        RecyclerView recyclerView =  (RecyclerView) rootView.findViewById(R.id.rv_photos);

        // Three columns; the click handler below adds one to each layout position when
        // isShowCamera() is true, so the camera tile takes the first slot.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setOnScrollListener(new RecycleViewScrollListener(ImageLoaderHelper.getImageLoader(), false, false));
        recyclerView.setAdapter(mAdapter);

        // Covers the order where the albums loaded before this view was built.
        if (directories != null) {
        	AlbumItem dir = directories.get(0);
        	mCurrentAlbum = dir;
        	if (mCurrentAlbum != null) {
        		setTitle(dir.getAlbumName());
                mAdapter.setDataAndNotify(dir.getPhotoList());
        	}
        }

        mAdapter.setOnPhotoClickListener(new PhotoPickerAdapter.OnPhotoClickListener() {
            @Override
            public void OnPhotoClik(View v, int pos) {
            	// Each photo near the tapped one gets its on-screen rectangle stored on its
            	// PhotoItem, so the preview receives where each visible photo sits.
            	if (mCurrentAlbum != null) {
                	ArrayList<PhotoItem> totalPhotos = mCurrentAlbum.getPhotoList();
                	ArrayList<PhotoItem> selectPhotos = getSelectedPhotoLists();
                	
                	// 获取view在界面上的位置
                	Rect rect = getViewVisibleRect((ImageView)v);
                	//设置当前图片的位置
                	totalPhotos.get(pos).setImageLocation(rect);
                	
                	//向下滑动查找view
                	int i = pos+1;
                	// Walks forward from the tapped photo while each grid cell is laid out and
                	// visible, stopping at the first that is not; for example, tapping photo 4
                	// with the camera shown looks up layout positions 6, 7, ... for photos 5, 6,
                	// .... Photos past the stop keep any location set earlier.
                	while (i < totalPhotos.size()) {
                		ViewGroup root = (ViewGroup)layoutManager.findViewByPosition((mAdapter.isShowCamera() ? i+1 : i));
                		if (null != root && root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
                			// The photo's ImageView is taken as the cell's first child.
                			ImageView imgView = (ImageView) root.getChildAt(0);
            				totalPhotos.get(i).setImageLocation(getViewVisibleRect(imgView));
                		} else {
                			break;
                		}
                		i++;
                	}
                	
                	// Same walk backwards toward photo 0.
                	i = pos-1;
                	while (i >= 0) {
                		ViewGroup root = (ViewGroup)layoutManager.findViewByPosition((mAdapter.isShowCamera() ? i+1 : i));
                		if (null != root && root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
                			ImageView imgView = (ImageView) root.getChildAt(0);
            				totalPhotos.get(i).setImageLocation(getViewVisibleRect(imgView));
                		} else {
                			break;
                		}
                		i--;
                	}
        			// The whole album and the current selection go to the preview, with pos as the
        			// starting page.
        			PhotoPickerPreviewActivity.show(getActivity(), totalPhotos, selectPhotos, pos, REQUEST_CODE_PREVIEW, rect);
            	}
            }
        });

        mAdapter.setOnCameraClickListener(new PhotoPickerAdapter.OnCameraClickListener() {
            @Override
            public void OnCameraClick(View view) {
            	List<PhotoItem> selectedPhotos = getSelectedPhotoLists();
            	// At three selected photos the camera is refused with a toast; below that a shot
            	// is taken and its result arrives in onActivityResult.
            	if (selectedPhotos != null && selectedPhotos.size() >= 3) {
            		ToastUtils.show(YuleBaoApplication.getApplication(), YuleBaoApplication.getApplication().getString(R.string.photo_picker_select_limit, 3));
            	} else {
            		PhotoCaptureManager.getInstance().takePhoto(getActivity());
            	}
            }
        });
        mAdapter.setOnPhotoSelectListener(new PhotoPickerAdapter.OnPhotoSelectListener() {
            @Override
            public void onPhotoSelect(PhotoItem photoItem) {
               // Any selection change refreshes the done button label and the enabled state of
               // both buttons.
               setSelectPicCount();
            }
        });

        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<PhotoItem> photos = getSelectedPhotoLists();
                // Ignores taps with nothing selected, although setSelectPicCount also disables the
                // button then.
                if (photos == null || photos.size() == 0) {
                    return;
                }
                setSelectedPhotoBack(photos);
            }
        });
        
        mPreivewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<PhotoItem> photos = getSelectedPhotoLists();
                if (photos == null || photos.size() == 0) {
                    return;
                }
            	Rect rect = new Rect();
            	view.getGlobalVisibleRect(rect);

            	// The preview shows only the selected photos, starting at the first, and the same
            	// list fills both the total and the selected slots; the button's rectangle stands
            	// in as the image location.
            	PhotoPickerPreviewActivity.show(getActivity(), photos, photos, 0, REQUEST_CODE_PREVIEW, rect);
            }
        });
        
        // The title's middle view anchors the album popup and toggles it on tap.
        final View anchorView = alphaTitleBarView.getMidView();
        //popWindow
        mPopWindow = new PopupWindow(anchorView);
        mPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        ListView mList = new ListView(getActivity());
        mList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mList.setDivider(new ColorDrawable(YuleBaoApplication.getApplication().getResources().getColor(R.color.global_divider_lighter)));
        mList.setDividerHeight(ScreenUtils.dpToPxInt(YuleBaoApplication.getApplication(), 0.5f));
        mList.setCacheColorHint(Color.TRANSPARENT);
        mList.setScrollingCacheEnabled(false);
        mPopWindow.setContentView(mList);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setClippingEnabled(true);
        mPopWindow.setTouchable(true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable together with outside-touchable and a background drawable lets an outside tap
        // or back press close the popup, which fires onDismiss to reverse the title animation.
        mPopWindow.setFocusable(true);

        listAdapter = new AlbumAdapter(getActivity());
        if (directories != null) {
            listAdapter.setDataAndNotify(directories);
        }
        mList.setAdapter(listAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopWindow.dismiss();
                // position indexes directories directly, because listAdapter was given the same
                // list.
                AlbumItem directory = directories.get(position);
                mCurrentAlbum = directory;
                setTitle(directory.getAlbumName());
                mAdapter.setDataAndNotify(directory.getPhotoList());
            }
        });
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            	alphaTitleBarView.reserveTitleAni();
            }
        });
        alphaTitleBarView.getMidView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow != null) {
                    if (mPopWindow.isShowing()) {
                        mPopWindow.dismiss();
                    } else {
                    	// The title animation starts before the popup shows; its reverse runs from
                    	// the dismiss listener whether the popup closes by a selection, this
                    	// toggle or an outside tap.
                    	alphaTitleBarView.startTitleAni();
                        mPopWindow.showAsDropDown(anchorView, 0, 0);
                    }
                }
            }
        });
        // Sets the initial button state from the seeded selection.
        setSelectPicCount();
        return rootView;
    }

    /**
     * Both buttons are enabled only when at least one photo is selected; before the adapter exists
     * nothing changes.
     */
    private void setSelectPicCount() {
        if (mAdapter != null) {
            int selectedCount = mAdapter.getSelectedItemCount();
            mDoneBtn.setText(getDoneBtnTxt(selectedCount));
            
            if (selectedCount > 0) {
            	mDoneBtn.setEnabled(true);
            	mPreivewBtn.setEnabled(true);
            } else {
            	mDoneBtn.setEnabled(false);
            	mPreivewBtn.setEnabled(false);
            }
        }
    }
    
    private String getDoneBtnTxt(int selectedCount) {
    	// For example, 2 selected gives "下一步(2/3)", while zero gives the bare label.
    	return ( selectedCount == 0 ? "下一步" : "下一步(" + selectedCount + "/3)");
    }


    private void setTitle(String dirName) {
        alphaTitleBarView.setTitle(dirName);
    }

    public PhotoPickerAdapter getAdapter() {
        return mAdapter;
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets PhotoCaptureManager store its state in the bundle; onViewStateRestored hands the
        // same bundle back to it.
        PhotoCaptureManager.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        PhotoCaptureManager.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }
    
    /**
     * 传值给Activity
     */
    public void setSelectedPhotoBack(ArrayList<PhotoItem> photos)
    {
        // The cast requires the host to be a PhotoPickerActivity; once detached, getActivity() is
        // null and nothing is sent.
        PhotoPickerActivity act = (PhotoPickerActivity) getActivity();
        if (act != null) {
        	act.setResultBack(photos);
        }
    }

    /**
     * 获得已勾选的图片资源
     */
    public ArrayList<PhotoItem> getSelectedPhotoLists() {
        // The cast expects the adapter to return an ArrayList; the result is null before
        // onCreateView builds the adapter.
        return mAdapter == null ? null : (ArrayList<PhotoItem>) mAdapter.getSelectedPhotos();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// The preview's done button sets the send flag, so its selection goes straight back; on
    	// back navigation the flag is false and the edited selection replaces the grid's.
    	if (requestCode == REQUEST_CODE_PREVIEW && resultCode == Activity.RESULT_OK && data != null) {
    		ArrayList<PhotoItem> photoList = data.getParcelableArrayListExtra(PhotoPickerPreviewActivity.KEY_SELECTED_PHOTOS);
    		boolean sendRequest = data.getBooleanExtra(PhotoPickerPreviewActivity.KEY_SELECT_SEND, false);
    		if (sendRequest) {
    			setSelectedPhotoBack(photoList);
    		} else if (null != mAdapter) {
	            mAdapter.setSelectPhotos(photoList);
	            setSelectPicCount();
    		}
    	}
    	
    	// 返回拍照结果
    	PhotoItem item = PhotoCaptureManager.getInstance().onActivityResult(requestCode, resultCode, data);
    	// A non-null item means the camera produced a photo; it is added to the current selection
    	// and the whole list is sent back, so a shot ends picking. This check also runs after the
    	// preview branch above.
    	if (null != item) {
    		ArrayList<PhotoItem> photoList = getSelectedPhotoLists();
    		if (null == photoList) {
    			photoList = new ArrayList<PhotoItem>();
    		}
    		photoList.add(item);
    		setSelectedPhotoBack(photoList);
    	}
    }

	@Override
	public void onDestroyView() {
		// Closes the popup before its anchor view is torn down.
		if (mPopWindow != null) {
			mPopWindow.dismiss();
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

        // Dropping the content view and the reference releases the ListView, which holds the
        // activity context.
        if (mPopWindow != null) {
        	mPopWindow.dismiss();
            mPopWindow.setContentView(null);
            mPopWindow = null;
        }
	}

    /**
	 * 获取view的可见区域
	 */
	private Rect getViewVisibleRect(ImageView v) {
		// Returns null for a missing view; the rect's left and top come from the view's position
		// on screen.
		if (null == v) {
			return null;
		}
		Rect rect = new Rect();
		int location[] = new int[2];
		v.getLocationOnScreen(location);
		rect.set(location[0], location[1], v.getWidth(), v.getHeight());
		return rect;
	}
}
