/*
 * Builds and drives a page where the user says where a device is placed, either by tapping one of
 * six position buttons or by typing free text. Labels come from the resource array in shuffled
 * order, while icons and values come from an unshuffled copy. Each choice goes through
 * updateSelection, which sets selectPosition and selectValue and enables the next button only for
 * non-empty text. Pressing next tags the scroll view with the choice and asks the callback to
 * save. setLoading locks every input while that runs. The constructor runs initViews, and every
 * other method relies on the views it looks up.
 */
package com.valvirex.vulture.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.utils.DensityUtils;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

public class SelectPositionItem implements View.OnClickListener
{
    static final Logger logger = Logger.getLogger( SelectPositionItem.class.getSimpleName() );
    int index;
    Context context;
    int margin;

    /**
     * Resource names in random order; the six button labels are taken from its first six entries.
     */
    private List<String> shuffledPositions;
    TextView selectedView;
    int selectedIndex;

    private EditText inputView;
    private ImageView loadingView;

    private TextView nextButton;

    int spacing;

    TextView tipsView;
    private TextView position1;
    private TextView position2;
    private TextView position3;
    private TextView position4;
    private TextView position5;
    private TextView position6;

    LinearLayout firstRow;
    LinearLayout secondRow;

    private Animation rotateAnimation;

    private ViewGroup parentView;
    private LayoutInflater inflater;

    private boolean nextStep;
    private boolean showDeviceName;
    private GuidePageListener callback;
    private UserDevice device;

    private String selectPosition;
    private String selectValue;

    /**
     * Unshuffled copy of the names. Its indices choose each button's icon and become selectValue.
     */
    private List<String> positionNames = new ArrayList<String>();
    /**
     * Indexed by position in positionNames, so the icons must be added in the same order as the
     * resource array's names.
     */
    private List<Drawable> iconDrawables = new ArrayList<Drawable>();

    /**
     * The six buttons, the input field and the next button; setLoading enables or disables all
     * eight together.
     */
    private List<View> clickableViews = new ArrayList<View>();

    /**
     * Last keyboard state reported through onKeyboardVisibilityChanged.
     */
    boolean keyboardShown = false;

    CustomScrollView scrollView;

    public SelectPositionItem( Context context , ViewGroup view , UserDevice device , boolean nextStep , boolean showDeviceName ,
            GuidePageListener callback )
    {
        this.context = context;
        inflater = LayoutInflater.from( context );
        parentView = view;
        this.device = device;
        this.nextStep = nextStep;
        this.showDeviceName = showDeviceName;
        this.callback = callback;

        // Arrays.asList gives a fixed-size list backed by the array. The names are copied into
        // positionNames before the shuffle, so that copy keeps the resource order.
        shuffledPositions = Arrays.asList( context.getResources().getStringArray( R.array.nemo_position ) );
        positionNames.addAll( shuffledPositions );
        Collections.shuffle( shuffledPositions );

        iconDrawables.add( this.context.getResources().getDrawable( R.drawable.icon_tv_cabinet_selector ) );
        iconDrawables.add( this.context.getResources().getDrawable( R.drawable.icon_tea_table_selector ) );
        iconDrawables.add( this.context.getResources().getDrawable( R.drawable.icon_kitchen_selector ) );
        iconDrawables.add( this.context.getResources().getDrawable( R.drawable.icon_bedroom_selector ) );
        iconDrawables.add( this.context.getResources().getDrawable( R.drawable.icon_restaurant_selector ) );
        iconDrawables.add( this.context.getResources().getDrawable( R.drawable.icon_study_selector ) );

        initViews();
    }

    /**
     * Returns a shared Drawable from the list, so the same instance is reused for a given index. A
     * value of -1, from a label not found in positionNames, throws IndexOutOfBoundsException.
     */
    private Drawable getIconDrawable( int value )
    {
        logger.info( "getDrawable value : " + value );
        Drawable drawable = iconDrawables.get( value );
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to the
        // minimum size first.
        drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() );
        return drawable;
    }

    /**
     * Uses the input field's window token, so it needs initViews to have run first.
     */
    final void hideKeyboard()
    {
        ( ( InputMethodManager ) context.getSystemService( Context.INPUT_METHOD_SERVICE ) ).hideSoftInputFromWindow(
                inputView.getWindowToken(), 0 );
    }

    private void initViews()
    {
        // 54 dp converted to pixels for this device's density.
        margin = DensityUtils.dpToPx( context, 54 );

        // Inflated without attaching to parentView, which only supplies layout params; the caller
        // must add getView() to a parent itself.
        scrollView = ( CustomScrollView ) inflater.inflate( R.layout.item_select_position, parentView, false );

        scrollView.setScrollListener( new SelectPositionScrollListener( this ) );
        tipsView = ( TextView ) scrollView.findViewById( R.id.tv_nemo_position_tips );
        firstRow = ( LinearLayout ) scrollView.findViewById( R.id.select_position_layout_1 );
        secondRow = ( LinearLayout ) scrollView.findViewById( R.id.select_position_layout_2 );

        position1 = ( TextView ) scrollView.findViewById( R.id.position_1 );
        position2 = ( TextView ) scrollView.findViewById( R.id.position_2 );
        position3 = ( TextView ) scrollView.findViewById( R.id.position_3 );
        position4 = ( TextView ) scrollView.findViewById( R.id.position_4 );
        position5 = ( TextView ) scrollView.findViewById( R.id.position_5 );
        position6 = ( TextView ) scrollView.findViewById( R.id.position_6 );
        inputView = ( EditText ) scrollView.findViewById( R.id.et_input_position );
        nextButton = ( TextView ) scrollView.findViewById( R.id.next_button );
        loadingView = ( ImageView ) scrollView.findViewById( R.id.iv_loading );

        // SelectPositionLayoutRunnable is posted rather than run, so it executes after initViews
        // has returned.
        tipsView.post( new SelectPositionLayoutRunnable( this ) );
        clickableViews.add( position1 );
        clickableViews.add( position2 );
        clickableViews.add( position3 );
        clickableViews.add( position4 );
        clickableViews.add( position5 );
        clickableViews.add( position6 );
        clickableViews.add( inputView );
        clickableViews.add( nextButton );

        rotateAnimation = AnimationUtils.loadAnimation( context, R.anim.rotate );
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator( lin );

        // Typed text is capped at 20 characters.
        InputFilter[] filters = new InputFilter[ 1 ] ;
        filters[ 0 ] = new InputFilter.LengthFilter( 20 ) ;
        inputView.setFilters( filters );

        if( showDeviceName )
        {
            // Both text spans are measured from the end of the string. With a 30-character result,
            // the orange span covers indices 0 to 20 and the white span covers 20 to 29, so the
            // split depends on the string resource's length.
            String tips = "【" + device.getDisplayName() + "】\n" + context.getString( R.string.the_position_of_this_nemo );
            SpannableString textSpan = new SpannableString( tips );
            textSpan.setSpan( new TextAppearanceSpan( context, R.style.select_position_title_orange_style ), 0,
                    tips.length() - 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            textSpan.setSpan( new TextAppearanceSpan( context, R.style.select_position_title_white_style ),
                    tips.length() - 10, tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

            tipsView.setText( textSpan );
        }
        else
        {
            String tips = context.getString( R.string.the_position_of_this_nemo );
            tipsView.setText( tips );
        }
        nextButton.setText( nextStep ? R.string.next_step : R.string.sure );

        // The resource array needs at least six names, or get(5) throws.
        position1.setText( shuffledPositions.get( 0 ) );
        position2.setText( shuffledPositions.get( 1 ) );
        position3.setText( shuffledPositions.get( 2 ) );
        position4.setText( shuffledPositions.get( 3 ) );
        position5.setText( shuffledPositions.get( 4 ) );
        position6.setText( shuffledPositions.get( 5 ) );

        // Each icon is found by the button's label in the unshuffled list, so the icon follows the
        // name, not the button's slot.
        position1.setCompoundDrawables( null, getIconDrawable( positionNames.indexOf( position1.getText() ) ), null, null );
        position2.setCompoundDrawables( null, getIconDrawable( positionNames.indexOf( position2.getText() ) ), null, null );
        position3.setCompoundDrawables( null, getIconDrawable( positionNames.indexOf( position3.getText() ) ), null, null );
        position4.setCompoundDrawables( null, getIconDrawable( positionNames.indexOf( position4.getText() ) ), null, null );
        position5.setCompoundDrawables( null, getIconDrawable( positionNames.indexOf( position5.getText() ) ), null, null );
        position6.setCompoundDrawables( null, getIconDrawable( positionNames.indexOf( position6.getText() ) ), null, null );

        position1.setOnClickListener( this );
        position2.setOnClickListener( this );
        position3.setOnClickListener( this );
        position4.setOnClickListener( this );
        position5.setOnClickListener( this );
        position6.setOnClickListener( this );

        nextButton.setOnClickListener( this );

        // Disabled until updateSelection sees non-empty text.
        nextButton.setEnabled( false );

        inputView.addTextChangedListener( new SelectPositionTextWatcher( this ) );

        scrollView.setOnTouchListener( new SelectPositionTouchListener( this ) );
    }

    /**
     * Recomputes the choice. A selected button takes precedence over typed text. If the button's
     * label is the third name in the resource array, selectPosition is that label and selectValue
     * is "2". Typed text " study " gives "study" with the value "6", which is distinct from the
     * indices 0 to 5 the buttons get from a six-entry list.
     */
    final void updateSelection()
    {
        if( selectedView != null )
        {
            selectPosition = selectedView.getText().toString();
            selectValue = positionNames.indexOf( selectPosition ) + "";
        }
        else
        {
            // Free text entered by the user
            selectPosition = inputView.getText().toString().trim();
            selectValue = "6";
        }

        logger.info( "selectPosition : " + selectPosition );
        logger.info( "selectValue : " + selectValue );

        // Text is trimmed first, so whitespace-only input keeps the next button disabled.
        nextButton.setEnabled( !TextUtils.isEmpty( selectPosition ) );
    }

    public UserDevice getDevice()
    {
        return device;
    }

    public long getDeviceId()
    {
        return device.getId();
    }

    public String getSelectPosition()
    {
        return selectPosition;
    }

    public String getSelectValue()
    {
        return selectValue;
    }

    public View getView()
    {
        return scrollView;
    }

    /**
     * Scrolls toward the bottom while the keyboard is shown and back to the top when it hides, and
     * records the state in keyboardShown.
     */
    public void onKeyboardVisibilityChanged( boolean isShow )
    {
        logger.info( "onKeyboardShown isShow : " + isShow );
        keyboardShown = isShow;

        if( keyboardShown )
        {
            scrollView.smoothScrollTo( 0, scrollView.getHeight() );
        }
        else
        {
            scrollView.smoothScrollTo( 0, 0 );
        }
    }

    /**
     * Toggles every view in clickableViews together. While loading, it hides the keyboard and
     * swaps the button label for a rotating icon; when loading ends, it restores the same label
     * initViews chose.
     */
    public void setLoading( boolean isLoading )
    {
        Iterator<View> it = clickableViews.iterator();
        while( it.hasNext() )
        {
            View view = it.next();
            view.setEnabled( !isLoading );
        }

        if( isLoading )
        {

            hideKeyboard();

            // The label is cleared so that only the spinner shows on the button while loading.
            nextButton.setText( "" );
            loadingView.setVisibility( View.VISIBLE );
            loadingView.setImageResource( R.drawable.icon_login_button_loging );
            loadingView.startAnimation( rotateAnimation );
        }
        else
        {

            loadingView.clearAnimation();
            loadingView.setVisibility( View.GONE );
            nextButton.setText( nextStep ? R.string.next_step : R.string.sure );
        }
    }

    @Override
    public void onClick( View view )
    {
        switch( view.getId() )
        {
        case R.id.position_1:
        case R.id.position_2:
        case R.id.position_3:
        case R.id.position_4:
        case R.id.position_5:
        case R.id.position_6:

            // A button tap first hides the keyboard, deselects the previous button and marks this
            // one.
            hideKeyboard();

            if( selectedView != null )
            {
                selectedView.setSelected( false );
            }

            selectedView = ( TextView ) view;
            selectedView.setSelected( true );

            // selectedView is set before the input is cleared, so the selection computed next
            // comes from the button.
            inputView.setText( "" );
            updateSelection();
            break;
        case R.id.next_button:
            if( callback != null )
            {

                // The choice is stored as the view's tag before the callback runs, so it can be
                // read from getView() or getSelectPosition(). With no callback set, the click does
                // nothing.
                scrollView.setTag( selectPosition );
                callback.onSaveRequested();
            }
            break;
        default:
            break;
        }
    }
}
