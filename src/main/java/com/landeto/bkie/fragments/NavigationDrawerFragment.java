package com.landeto.bkie.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.landeto.bkie.R;
import com.landeto.bkie.adapters.ListDrawerAdapter;
import com.landeto.bkie.connection.AppController;
import com.landeto.bkie.connection.ConnectionUtils;
import com.landeto.bkie.listeners.OnBackPressedListener;
import com.landeto.bkie.models.BaseModelRequest;
import com.landeto.bkie.models.BulletsResponse;
import com.landeto.bkie.view.base.fragment.BaseFragment;
import com.landeto.bkie.view.menu.fragment.DaggerNavigationDrawerFragmentComponent;
import com.landeto.bkie.view.menu.fragment.NavigationDrawerFragmentContract;
import com.landeto.bkie.view.menu.fragment.NavigationDrawerFragmentModule;
import com.landeto.bkie.widgets.RobotoTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fhm.domain.models.User;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends BaseFragment implements NavigationDrawerFragmentContract.View, View.OnClickListener, ConnectionUtils.ConnectionCallbacks, OnBackPressedListener {

	/**
	 * Remember the position of the selected item.
	 */
	private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

	private int mCurrentSelectedPosition = 0;

	@Inject
	NavigationDrawerFragmentContract.UserActionListener presenter;

	@BindView(R.id.menu_row_user_account) LinearLayout rowUserAccount;
	@BindView(R.id.menu_row_no_user_account) RelativeLayout rowNoUserAccount;
	@BindView(R.id.menu_user_name) TextView menuUsernameTextView;

	/**
	 * Helper component that ties the action bar to the navigation drawer.
	 */

	private ActionBarDrawerToggle mDrawerToggle;

	private DrawerLayout mDrawerLayout;

	private ListView mDrawerListView;
	private View mFragmentContainerView;

	public ListDrawerAdapter drawerAdapter;

	// Menu adapter
	List<String> listMenuOption = new ArrayList<>();
	List<String> listCodeMenuOption = new ArrayList<>();
	List<Drawable> listMenuIcon = new ArrayList<>();
	List<Drawable> listMenuIconOn = new ArrayList<>();

	// Image loader
	ImageLoader imageLoader = ImageLoader.getInstance();

	private NavigationDrawerInteractionsListener mListener;

	@BindView(R.id.menu_user_image) RoundedImageView userImage;

	boolean bullets = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// See if there's a menu referrer (from push / external)
		int presetPosition = getPositionFromExtras();
		// A position taken from the intent extra wins over the saved one; -1 means no usable
		// extra, and with neither the position stays at 0.
		if(presetPosition != -1) {
			mCurrentSelectedPosition = presetPosition;
		} else if (savedInstanceState != null) {
			mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
		}

		// The four menu lists must be filled before selectItem, which reads
		// listCodeMenuOption.get(position) and would throw on an empty list.
		setListOptionsMenu();

		// Views and drawer are not set yet, so this only reports the initial option code to the
		// listener, which onAttach has already set.
		selectItem(mCurrentSelectedPosition);

		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity().getApplicationContext()));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Indicate that this fragment would like to influence the set of actions in the action bar.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		/* Inflate layout*/

		View rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		ButterKnife.bind(this, rootView);

		// Injection must come before presenter.getLocalUser below, since presenter stays null
		// until then.
		initializeInjection();
		rootView.findViewById(R.id.menu_row_user_account).setOnClickListener(this);
		rootView.findViewById(R.id.drawer_enter_button).setOnClickListener(this);
		rootView.findViewById(R.id.menu_row_no_user_account).setOnClickListener(this);

		mDrawerListView = (ListView) rootView.findViewById(R.id.list_drawer);

		/* Set menu*/

		setListOptionsMenu();

		// setListOptionsMenu just replaced the lists with new instances, so the adapter gets these
		// lists and not the ones built in onCreate. All four lists are parallel: index i in each
		// is the same entry.
		drawerAdapter = new ListDrawerAdapter(getActivity().getApplicationContext(),
				R.id.list_item,
                listMenuOption,
                listCodeMenuOption,
                listMenuIcon,
                listMenuIconOn);

		mDrawerListView.setAdapter(drawerAdapter);
		mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// setFromMenu is called before the selection so the host can tell this change came
				// from a tap on the list.
				if(mListener != null) mListener.setFromMenu();
				onDrawerItemClicked(position);
			}
		});
		// Restores the checked row for the position chosen in onCreate, now that the list exists.
		mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
		drawerAdapter.setSelectedItem(mCurrentSelectedPosition);

		rootView.findViewById(R.id.menu_settings).setOnClickListener(this);

		presenter.getLocalUser();

		return rootView;
	}

	/**
	 * Reads the menu referrer from the activity intent.
	 * @return the corresponding position to the app flow menu, or -1.
	 */

	public int getPositionFromExtras() {
		// Returns a position only when the extra is one of the three accepted referrers; its row is
		// the entry of listCodeMenuOption with the same name (MENU_REFERRER_X -> X_MENU_OPTION).
		if(listCodeMenuOption.isEmpty()) setListOptionsMenu();
		String extra = getActivity().getIntent().getStringExtra("com.landeto.bkie.MENU_REFERRER");
		if(extra != null) {
			if(extra.equalsIgnoreCase("com.landeto.bkie.MENU_REFERRER_MESSAGES") ||
					extra.equalsIgnoreCase("com.landeto.bkie.MENU_REFERRER_UPLOAD_PRODUCT") ||
                    extra.equalsIgnoreCase("com.landeto.bkie.MENU_REFERRER_NOTIFICATIONS"))
			{
				for(int i = 0; i < listCodeMenuOption.size(); i++) {
					if(listCodeMenuOption.get(i).equalsIgnoreCase(extra.replace("MENU_REFERRER_", "") + "_MENU_OPTION")) return i;
				}
			}
		}
		return -1;
	}

	public boolean isDrawerOpen() {
		// False until setUp has supplied the drawer layout.
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	/**
	 * Users of this fragment must call this method to set up the navigation drawer interactions.
	 *
	 * @param fragmentId   The android:id of this fragment in its activity's layout.
	 * @param drawerLayout The DrawerLayout containing this fragment's UI.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
		// Call setUp only once the activity's layout is inflated, because the container view is
		// looked up from the activity.
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;

		// set a custom shadow that overlays the main content when the drawer opens
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the navigation drawer and the action bar app icon.
		mDrawerToggle = new ActionBarDrawerToggle(
				getActivity(),                    /* host Activity */
				mDrawerLayout,                    /* DrawerLayout object */
				toolbar,                          /* Toolbar */
				R.string.navigation_drawer_open,  /* "open drawer" description for accessibility */
				R.string.navigation_drawer_close  /* "close drawer" description for accessibility */
		) {
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				// Drawer callbacks can arrive after the fragment is detached, when getActivity()
				// would be null.
				if(!isAdded()) {
					return;
				}
				getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				if(!isAdded()) {
					return;
				}
				getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()

				// Reloads the local user on every open. setMenuView then requests the bullets
				// again.
				refreshDrawerFragment();
			}

			@Override
			public void onDrawerStateChanged(int newState) {
				super.onDrawerStateChanged(newState);
				// Any state change, including the start of a drag, hides the soft keyboard so it
				// does not stay over the drawer.
				closeKeyboard();
			}
		};

		// Defer code dependent on restoration of previous instance state.
		mDrawerLayout.post(new Runnable() {
			@Override
			public void run() {
				// Posted so the hamburger icon syncs after the drawer has restored its open or
				// closed state.
				mDrawerToggle.syncState();
			}
		});

		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// Shows the plain or notification menu icon according to the bullets flag known so far.
		checkForMenuBullet();
	}

	/**
	 * position must be a valid index into listCodeMenuOption whenever a listener is attached. The
	 * drawer is closed on every selection.
	 */
	public void selectItem(int position) {
		mCurrentSelectedPosition = position;
		if(mDrawerListView != null) {
			mDrawerListView.setItemChecked(position, true);
		}
		if(mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		}
		if(mListener != null) {
			mListener.onNavigationDrawerItemSelected(listCodeMenuOption.get(position));
		}
	}

	/** Activate item from drawer list*/

	public void onDrawerItemClicked(int position) {
		// The adapter keeps its own highlighted row apart from the ListView checked state, so both
		// are updated.
		drawerAdapter.setSelectedItem(position); // Activate item view
		drawerAdapter.notifyDataSetChanged(); // Notify new selection
		selectItem(position); // Activate new fragment
	}

	/** Refresh menu user data*/

	public void refreshDrawerFragment() {
		if(presenter != null) {
			presenter.getLocalUser();
		}
	}

	/** Get the position of the menu item that is currently selected*/

	public int getCurrentSelectedItem() {
		return mCurrentSelectedPosition;
	}

	/**
	 * Bullets are requested only for a signed-in user and not while the activity is finishing. The
	 * "BULLETS" tag is what onSuccess matches.
	 */
	private void getBullets(User user) {
		if(user != null) {
			if(!getActivity().isFinishing()) {
				ConnectionUtils.performRequestWithoutLoader(getString(R.string.service_bullets),
						new BaseModelRequest(), "BULLETS",
						this, ConnectionUtils.GET, null);
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// Fails fast if the host activity does not implement the callbacks interface.
			mListener = (NavigationDrawerInteractionsListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement NavigationDrawerInteractionsListener.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forward the new configuration the drawer toggle component.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// If the drawer is open, show the global app context in the action bar. See also
		// showGlobalContextActionBar, which controls the top-left area of the action bar.
		if (mDrawerLayout != null && isDrawerOpen()) {
			showGlobalContextActionBar();
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle handles the home/menu button first. Other items fall through.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		if (item.getItemId() == R.id.action_example) {
			Toast.makeText(getActivity(), "Example action.", Toast.LENGTH_SHORT).show();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**Per the navigation drawer design guidelines, updates the action bar to show the global app
	 * 'context', rather than just what's in the current screen.
	 */

	private void showGlobalContextActionBar() {

	}

	private ActionBar getActionBar() {
		if(getActivity() != null) {
			// Assumes the host is an AppCompatActivity.
			return ((AppCompatActivity) getActivity()).getSupportActionBar();
		}
		return null;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.menu_row_user_account:
				mListener.onUserRowPressed();
				break;

			case R.id.menu_row_no_user_account:
			// The no-account row and the enter button share the same action.
			case R.id.drawer_enter_button:
				mListener.onEnterButtonPressed();
				break;

			case R.id.menu_settings:
				mListener.onSettingsClicked();
				break;

			default:
				break;
		}
	}

	/**Callbacks interface that all activities using this fragment must implement.*/

	public interface NavigationDrawerInteractionsListener {
		void onNavigationDrawerItemSelected(String menuOptionCode);
		void onCartItemsRequested(int numberOfItems);
		void onEnterButtonPressed();
		void onUserRowPressed();
		void onSettingsClicked();
		void setFromMenu();
	}

	/**
	 * The lists are replaced rather than cleared, so references taken earlier keep their old
	 * contents. The "verticalBkie" check compares two equal literals, so the member-get-member
	 * entry is never added. All four lists use the same check, which keeps their lengths equal: 0
	 * explore, 1 upload, 2 messages, 3 notifications, 4 searches, 5 how it works.
	 */
	private void setListOptionsMenu() {
		listMenuOption = new ArrayList<>();
		listCodeMenuOption = new ArrayList<>();
		listMenuIcon = new ArrayList<>();
		listMenuIconOn = new ArrayList<>();

		listMenuOption.add(getString(R.string.title_section_explore));
		listMenuOption.add(getString(R.string.title_section_new_product));
		listMenuOption.add(getString(R.string.title_section_messages));
		listMenuOption.add(getString(R.string.title_section_notifications));
		// If vertical has no member get member
		if(!"verticalBkie".equals("verticalBkie")) {
			listMenuOption.add(getString(R.string.title_section_member_get_member));
		}
		listMenuOption.add(getString(R.string.title_section_searches));
		listMenuOption.add(getString(R.string.title_section_how_it_works));

		listCodeMenuOption.add("com.landeto.bkie.EXPLORE_MENU_OPTION");
		listCodeMenuOption.add("com.landeto.bkie.UPLOAD_PRODUCT_MENU_OPTION");
		listCodeMenuOption.add("com.landeto.bkie.MESSAGES_MENU_OPTION");
		listCodeMenuOption.add("com.landeto.bkie.NOTIFICATIONS_MENU_OPTION");
		// If vertical has no member get member
		if(!"verticalBkie".equals("verticalBkie")) {
			listCodeMenuOption.add("com.landeto.bkie.MEMBER_GET_MEMBER_MENU_OPTION");
		}
		listCodeMenuOption.add("com.landeto.bkie.SEARCHES_MENU_OPTION");
		listCodeMenuOption.add("com.landeto.bkie.HOW_IT_WORKS_MENU_OPTION");

		/**Push icons and selected icons*/

		listMenuIcon.add(getResources().getDrawable(R.drawable.menu_search));
		listMenuIcon.add(getResources().getDrawable(R.drawable.menu_camara));
		listMenuIcon.add(getResources().getDrawable(R.drawable.menu_message));
		listMenuIcon.add(getResources().getDrawable(R.drawable.menu_notification));
		// If vertical has no member get member
		if(!"verticalBkie".equals("verticalBkie")) {
			listMenuIcon.add(getResources().getDrawable(R.drawable.descuento_off));
		}
		listMenuIcon.add(getResources().getDrawable(R.drawable.ic_searches_off));
		listMenuIcon.add(getResources().getDrawable(R.drawable.como_funciona));

		listMenuIconOn.add(getResources().getDrawable(R.drawable.menu_search_on));
		listMenuIconOn.add(getResources().getDrawable(R.drawable.menu_camara_on));
		listMenuIconOn.add(getResources().getDrawable(R.drawable.menu_message_on));
		listMenuIconOn.add(getResources().getDrawable(R.drawable.menu_notification_on));
		// If vertical has no member get member
		if(!"verticalBkie".equals("verticalBkie")) {
			listMenuIconOn.add(getResources().getDrawable(R.drawable.descuento_on));
		}
		listMenuIconOn.add(getResources().getDrawable(R.drawable.ic_searches_on));
		listMenuIconOn.add(getResources().getDrawable(R.drawable.como_funciona_on));
	}

	private void setUserImage(String urlPhoto) {
		Glide.with(getActivity().getApplicationContext())
				.load(urlPhoto)
				.centerCrop()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(userImage);
	}

	public int getUploadProductPosition() {
		// Found by title, so it returns -1 if that entry is absent.
		return listMenuOption.indexOf(getString(R.string.title_section_new_product));
	}

	private void closeKeyboard() {
		if(getActivity() != null) {
			View view = getActivity().getCurrentFocus();
			if(view != null) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	public void checkForMenuBullet() {
		ActionBar actionBar = getActionBar();

		if(actionBar != null) {
			if(!bullets) {
				actionBar.setHomeAsUpIndicator(R.drawable.menu);
			} else {
				actionBar.setHomeAsUpIndicator(R.drawable.menunotification);
			}
		}
	}

	/**
	 * Request callbacks
	 */

	@Override
	public void onSuccess(String requestTag, JSONObject response, Object extra) {
		// Ignores responses for other tags and any that arrive after the fragment is detached.
		if(requestTag.equalsIgnoreCase("BULLETS") && isAdded()) {

			BulletsResponse bulletsResponse = (BulletsResponse) ConnectionUtils.parseJsonObjectRequestResponse(response.toString(), BulletsResponse.class, null);
			AppController.SessionObject.getInstance().setBulletsData(bulletsResponse.getData());

			// The messages and notifications rows are found by their titles, so they follow the
			// list order.
			View view = getViewByPosition(listMenuOption.indexOf(getString(R.string.title_section_messages)), mDrawerListView);

			if(bulletsResponse.getData().isMessage_bullet()) {
				RobotoTextView bullet = (RobotoTextView) view.findViewById(R.id.bullet);
				bullet.setText(String.valueOf(bulletsResponse.getData().getMessage_bullet_count()));
				view.findViewById(R.id.bullet).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.bullet).setVisibility(View.GONE);
			}

			view = getViewByPosition(listMenuOption.indexOf(getString(R.string.title_section_notifications)), mDrawerListView);
			if(bulletsResponse.getData().isNotification_bullet()) {
				RobotoTextView bullet = (RobotoTextView) view.findViewById(R.id.bullet);
				bullet.setText(String.valueOf(bulletsResponse.getData().getNotification_bullet_count()));
				view.findViewById(R.id.bullet).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.bullet).setVisibility(View.GONE);
			}

			// The menu icon shows the notification variant when either badge is active.
			bullets = bulletsResponse.getData().isMessage_bullet()
					|| bulletsResponse.getData().isNotification_bullet();

			mListener.onCartItemsRequested(bulletsResponse.getData().getCart_items());

			// Called after bullets is updated so the action bar icon matches.
			checkForMenuBullet();

		}
	}

	@Override
	public void onDisconnected(String requestTag) {
	}

	@Override
	public void onError(Throwable fail) {
	}

	@Override
	public void onFail(String requestTag, VolleyError fail) {
	}

	/**
	 * Example: first visible 3 and childCount 4 give on-screen rows 3..6; pos 5 maps to child 2.
	 */
	public View getViewByPosition(int pos, ListView listView) {
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

		if(pos < firstListItemPosition || pos > lastListItemPosition) {
			// Off-screen positions get a new view from the adapter that is not attached to the
			// list.
			return listView.getAdapter().getView(pos, null, listView);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}

	@Override
	public void initializeInjection() {
		DaggerNavigationDrawerFragmentComponent.builder()
				.useCaseComponent(getUseCaseComponent())
				.navigationDrawerFragmentModule(new NavigationDrawerFragmentModule(this))
				.build()
				.inject(this);
	}

	/***********************************************************************************************
	 *
	 * APP LOGIC
	 *
	 **********************************************************************************************/

	@Override
	public void setMenuView(User user) {
		if (user != null) {
			rowUserAccount.setVisibility(View.VISIBLE);
			rowNoUserAccount.setVisibility(View.GONE);

			// Check if last name is empty, if not get the first character
			String lastNameFirstCharacter = user.getLast_name() != null && !user.getLast_name().isEmpty()
					? user.getLast_name().substring(0,1) + "."
					: "";
			// Last name initial only, e.g. first "A", last "Bc" gives "A B."; an empty or null
			// last name leaves "A " with a trailing space.
			menuUsernameTextView.setText(user.getFirst_name() + " " + lastNameFirstCharacter);

			// A null or empty photo URL leaves whatever image the view already shows.
			if (user.getPhoto_url() != null && (!user.getPhoto_url().equalsIgnoreCase("")))
				setUserImage(user.getPhoto_url());
		} else {
			rowNoUserAccount.setVisibility(View.VISIBLE);
			rowUserAccount.setVisibility(View.GONE);
		}

		// Runs for both branches; getBullets itself skips a null user.
		getBullets(user);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean doBack() {
		// Never consumes the back press.
		return false;
	}
}
