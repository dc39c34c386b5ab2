/*
 * Shows a grid of GridItems and turns a tap on a cell into the launch of another screen, chosen by
 * that item's list_id. The items and the host Activity come in through the two-argument
 * constructor. onCreateView inflates the layout and finds the GridView, and onActivityCreated then
 * builds the GridAdapter and hooks up clicks, so the view must exist before the adapter is set. A
 * tap goes from the grid's listener into onGridItemClick, which installs a routing listener and
 * runs it for that same tap. Some routes pass the item's group_id and title as Intent extras,
 * while others put them in static fields of Constant.
 */
package com.SyroTo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.SyroTo.Activity.ActivatorPlanSelectorActivity;
import com.SyroTo.Activity.BookingSystem.BookingSystemActivity;
import com.SyroTo.Activity.Form_with_Receiver;
import com.SyroTo.Activity.GarageActivity;
import com.SyroTo.Activity.Givetpraj;
import com.SyroTo.Activity.NewGroupActivity;
import com.SyroTo.Activity.NewScreenActivity;
import com.SyroTo.Activity.PDFActivityDoc;
import com.SyroTo.Activity.ProductCatlogueActivity;
import com.SyroTo.Activity.RegisteringAcivity;
import com.SyroTo.Activity.TelephoneListActivity;
import com.SyroTo.Activity.TelephonyMultipleSMS;
import com.SyroTo.Activity.TimeCheckIn.HomeTime;

public class GridFragment extends Fragment {

    private GridView mGridView;
    private GridAdapter mGridAdapter;
    SwipeRefreshLayout swipeNews;
    /**
     * Host Activity passed in by the constructor; while it is null, onActivityCreated builds no
     * adapter and sets no click listener, so the grid shows nothing.
     */
    private Activity activity;
    /**
     * Starts as an empty array, so a fragment made with the no-argument constructor has zero items
     * rather than null; click positions index straight into this array.
     */
    GridItems[] gridItems = new GridItems[0];

    /**
     * Leaves activity null and gridItems empty, which makes onActivityCreated skip both the
     * adapter and the listener setup.
     */
    public GridFragment(){
    }

    /**
     * Keeps the given array itself, not a copy, so the positions the GridView reports are indices
     * into this same array.
     */
    public GridFragment(GridItems[] gridItems, Activity act){
        this.gridItems = gridItems;
        this.activity = act;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){

        // Inflated with attachToRoot false because the Fragment framework adds the returned view
        // to the container itself.
        View v = inflater.inflate(R.layout.activity_grid_fragment, container, false);
        // Kept in a field so onActivityCreated and onGridItemClick can reach the grid after this
        // method returns.
        mGridView = v.findViewById(R.id.gridView);
        return v;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        if(this.activity != null) {
            // The adapter reads the same gridItems array that the click routing indexes, so
            // adapter positions and array indices line up.
            mGridAdapter = new GridAdapter(this.activity, this.gridItems);
            if(mGridView != null){
                mGridView.setAdapter(mGridAdapter);
            }
            // This first listener only forwards the tap to onGridItemClick; the parent can be cast
            // to GridView because the listener is set on mGridView alone.
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onGridItemClick((GridView) parent, view, position, id);
                }

            });
        }

    }



    /**
     * Replaces the grid's click listener with one that routes by gridItems[position].list_id, then
     * calls that new listener for the current tap. Each later tap goes straight to the routing
     * listener, and calling this method again just installs an equal listener. For example, a tap
     * on position 2 whose item has list_id "4" starts GarageActivity with grpid, lstid and name
     * extras.
     */
    public void onGridItemClick(GridView gridView, View view, int position, long id){

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A switch on a String compares with equals. A list_id outside "1" to "13" falls
                // to default and starts nothing, and a null list_id throws NullPointerException.
                switch(gridItems[position].list_id){
                    case "1":
                        Intent intent1 = new Intent(getActivity(), PDFActivityDoc.class);
                        // Case "1" passes only the group id, under "grpid".
                        intent1.putExtra("grpid",gridItems[position].group_id);
                        startActivity(intent1);
                        break;
                    case "2":
                        // The keys grpid, lstid and name are reused across the routes, so each
                        // target screen gets the same key strings for the same values.
                        Intent intent = new Intent(getActivity(), TelephoneListActivity.class);
                        intent.putExtra("grpid",gridItems[position].group_id);
                        intent.putExtra("lstid",gridItems[position].list_id);
                        intent.putExtra("name",gridItems[position].title);
                        startActivity(intent);
                        break;
                    case "3":
                        Intent intent2 = new Intent(getActivity(), RegisteringAcivity.class);
                        intent2.putExtra("grpid",gridItems[position].group_id);
                        intent2.putExtra("lstid",gridItems[position].list_id);
                        intent2.putExtra("name",gridItems[position].title);
                        startActivity(intent2); break;
                    case "4":
                        Intent intent3 = new Intent(getActivity(), GarageActivity.class);
                        intent3.putExtra("grpid",gridItems[position].group_id);
                        intent3.putExtra("lstid",gridItems[position].list_id);
                        intent3.putExtra("name",gridItems[position].title);
                        startActivity(intent3);
                        break;
                    case "5":
                        // Case "5" sends only the title, with no group or list id.
                        Intent intent4 = new Intent(getActivity(), NewScreenActivity.class);
                        intent4.putExtra("name",gridItems[position].title);
                        startActivity(intent4);
                        break;
                    case "6":
                        Intent intent5 = new Intent(getActivity(), NewGroupActivity.class);
                        intent5.putExtra("grpid",gridItems[position].group_id);
                        intent5.putExtra("name",gridItems[position].title);
                        startActivity(intent5);
                        break;
                    case "7":
                        Intent intent6 = new Intent(getActivity(), TelephonyMultipleSMS.class);
                        intent6.putExtra("grpid",gridItems[position].group_id);
                        intent6.putExtra("name",gridItems[position].title);
                        startActivity(intent6);
                        break;
                    case "8":
                        Intent intent7 = new Intent(getActivity(), ProductCatlogueActivity.class);
                        intent7.putExtra("grpid",gridItems[position].group_id);
                        intent7.putExtra("lstid",gridItems[position].list_id);
                        intent7.putExtra("name",gridItems[position].title);
                        startActivity(intent7);
                        break;
                    case "9":
                        // Cases "9" to "11" pass group id and title through static Constant fields
                        // instead of extras, so the values stay set after the screen starts until
                        // the next such tap overwrites them.
                        Constant.GridGroupID=gridItems[position].group_id;
                        Constant.GridGroupName=gridItems[position].title;
                        Intent intentt = new Intent(getActivity(), ActivatorPlanSelectorActivity.class);
                        startActivity(intentt);
                        break;
                    case "10":
                        Constant.GridGroupID=gridItems[position].group_id;
                        Constant.GridGroupName=gridItems[position].title;
                        Intent intent10 = new Intent(getActivity(), Givetpraj.class);
                        startActivity(intent10);
                        break;
                    case "11":
                        Constant.GridGroupID=gridItems[position].group_id;
                        Constant.GridGroupName=gridItems[position].title;
                        Intent intent11 = new Intent(getActivity(), BookingSystemActivity.class);
                        startActivity(intent11);
                        break;
                    case "12":
                        // Case "12" passes only the name extra.
                        Intent intent13 = new Intent(getActivity(), Form_with_Receiver.class);
                        intent13.putExtra("name",gridItems[position].title);
                        startActivity(intent13);
                        break;
                    case "13":
                        // Case "13" sends grpid and name, without lstid.
                        Intent intenttt = new Intent(getActivity(), HomeTime.class);
                        intenttt.putExtra("grpid",gridItems[position].group_id);
                        intenttt.putExtra("name",gridItems[position].title);
                        startActivity(intenttt);
                        break;

                    default: break;
                }
            }
        });
        // route this first tap too, not only the taps after it
        mGridView.getOnItemClickListener().onItemClick(gridView, view, position, id);

    }

}
