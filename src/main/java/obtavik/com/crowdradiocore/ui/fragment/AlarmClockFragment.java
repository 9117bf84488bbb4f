/*
 * Shows the stored alarm settings as an expandable list whose rows read
 * AlarmSharedPreferenceManager each time they are bound, so the list holds no alarm state of its
 * own. A row click goes to onClickRow, which writes the changed setting, calls
 * AlarmClockHelper.schedule and then notifyDataSetChanged so the check marks redraw from the
 * stored values. The time row differs: it opens a TimePickerDialog and saves, schedules and
 * refreshes only once a time is set. The group and child constants are positions and must agree
 * with the counts and switches in AlarmAdapter.
 */
package obtavik.com.crowdradiocore.ui.fragment;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import obtavik.com.crowdradiocore.Helper.AlarmClockHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.models.response.appstart.StreamDescription;
import obtavik.com.sharedpreferences.AlarmSharedPreferenceManager;

import java.util.List;
import java.util.Locale;

/**
 * The alarm clock as a list (menu key "alarm"): a group with the alarm's switch, time, daily
 * repetition and vibration, and a group with the streams to wake up with. A tap on a row changes
 * it; the alarm is set again with each change.
 */
public class AlarmClockFragment extends CAFragment {

    /**
     * Group positions: the settings group is shown above the stream group.
     */
    private static final int GROUP_ALARM = 0;
    private static final int GROUP_STREAM = 1;

    /**
     * Child positions inside GROUP_ALARM; getChildrenCount returns 4 for that group, one per
     * constant, and getChild and isChecked switch on these values.
     */
    private static final int CHILD_ACTIVE = 0;
    private static final int CHILD_TIME = 1;
    private static final int CHILD_REPEAT_DAILY = 2;
    private static final int CHILD_VIBRATION = 3;

    //Binding
    @BindView(R.id.stream_settings_expandable_listview)
    ExpandableListView expandableListView;
    @BindView(R.id.activity_stream_settings)
    RelativeLayout mainLayout;

    private Unbinder unbinder;
    private AlarmAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _savedInstanceState) {
        logTag = "AlarmClockFragment";
        View view = _inflater.inflate(R.layout.fragment_alarm_clock, _container, false);
        // Binds the annotated views; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        setupBasic();
        setupList();
        return view;
    }

    @Override
    public void onViewCreated(View _view, @Nullable Bundle _savedInstanceState) {
        super.onViewCreated(_view, _savedInstanceState);
        setupVisibilityOnStart();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Rows read the stored settings only when bound, so redrawing on each showing picks up
        // changes written while the fragment was hidden.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    private void setupList() {
        adapter = new AlarmAdapter(getContext());
        expandableListView.setAdapter(adapter);
        // Every group is expanded up front, so the rows of both groups show without a tap on their
        // headers.
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            expandableListView.expandGroup(group);
        }
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView _parent, View _view, int _group, int _child, long _id) {
                onClickRow(_group, _child);
                // Returning true marks the click as handled by this listener.
                return true;
            }
        });
    }

    private void onClickRow(int _group, int _child) {
        final Context context = getContext();
        if (_group == GROUP_STREAM) {
            // Stores the id of the stream at the clicked position; isChecked then ticks only the
            // row whose id matches it.
            AlarmSharedPreferenceManager.setStreamId(context, adapter.streams.get(_child).getId());
        } else if (_child == CHILD_ACTIVE) {
            // Each of these three rows flips its stored boolean, so a second tap undoes the first.
            AlarmSharedPreferenceManager.setActive(context, !AlarmSharedPreferenceManager.isActive(context));
        } else if (_child == CHILD_REPEAT_DAILY) {
            AlarmSharedPreferenceManager.setRepeatDaily(context, !AlarmSharedPreferenceManager.isRepeatDaily(context));
        } else if (_child == CHILD_VIBRATION) {
            AlarmSharedPreferenceManager.setVibration(context, !AlarmSharedPreferenceManager.isVibration(context));
        } else if (_child == CHILD_TIME) {
            // A newly chosen time switches the alarm on.
            new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker _view, int _hour, int _minute) {
                    // The dialog starts at the stored time in 24-hour form, as its last argument
                    // is true, and hands back hour and minute in that form.
                    AlarmSharedPreferenceManager.setTime(context, _hour, _minute);
                    AlarmSharedPreferenceManager.setActive(context, true);
                    AlarmClockHelper.schedule(context);
                    adapter.notifyDataSetChanged();
                }
            }, AlarmSharedPreferenceManager.getHour(context), AlarmSharedPreferenceManager.getMinute(context), true).show();
            // Returning here leaves the alarm untouched until a time is set; dismissing the dialog
            // changes nothing.
            return;
        }
        // Reached for every other row, so each stored change is rescheduled right away and the
        // check marks redrawn.
        AlarmClockHelper.schedule(context);
        adapter.notifyDataSetChanged();
    }

    /**
     * Rows are the platform's checked list items; the stored alarm decides what they show.
     */
    private static class AlarmAdapter extends BaseExpandableListAdapter {

        /**
         * The streams are read once when the adapter is built; positions in the stream group index
         * this list.
         */
        private final Context context;
        private final List<StreamDescription> streams;

        AlarmAdapter(Context _context) {
            context = _context;
            streams = AlarmClockHelper.getStreams(_context);
        }

        @Override
        public int getGroupCount() {
            return 2;
        }

        @Override
        public int getChildrenCount(int _group) {
            // Four settings rows, or one row per stream; an empty stream list leaves the second
            // group with no rows.
            return _group == GROUP_ALARM ? 4 : streams.size();
        }

        @Override
        public Object getGroup(int _group) {
            return context.getString(_group == GROUP_ALARM ? R.string.navigation_drawer_menu_alarm_clock : R.string.alarm_sound);
        }

        @Override
        public Object getChild(int _group, int _child) {
            if (_group == GROUP_STREAM) {
                return AlarmClockHelper.getStreamTitle(streams.get(_child));
            }
            switch (_child) {
                case CHILD_ACTIVE:
                    return context.getString(R.string.alarm_on);
                case CHILD_TIME:
                    // Locale.US keeps the digits ASCII; hour 7 and minute 5 give "07:05", which
                    // alarm_time formats into its text.
                    return context.getString(R.string.alarm_time, String.format(Locale.US, "%02d:%02d",
                            AlarmSharedPreferenceManager.getHour(context), AlarmSharedPreferenceManager.getMinute(context)));
                case CHILD_REPEAT_DAILY:
                    return context.getString(R.string.alarm_repeat_daily);
                default:
                    // The default covers CHILD_VIBRATION, the last of the four rows.
                    return context.getString(R.string.alarm_vibration);
            }
        }

        private boolean isChecked(int _group, int _child) {
            if (_group == GROUP_STREAM) {
                StreamDescription stream = AlarmClockHelper.getStream(context);
                // With no stored stream, or a stored stream whose id is in no row, no stream row
                // is ticked.
                return stream != null && stream.getId() == streams.get(_child).getId();
            }
            switch (_child) {
                case CHILD_ACTIVE:
                    return AlarmSharedPreferenceManager.isActive(context);
                case CHILD_REPEAT_DAILY:
                    return AlarmSharedPreferenceManager.isRepeatDaily(context);
                case CHILD_VIBRATION:
                    return AlarmSharedPreferenceManager.isVibration(context);
                default:
                    // The time row has no check mark, so it gets false.
                    return false;
            }
        }

        @Override
        public long getGroupId(int _group) {
            return _group;
        }

        @Override
        public long getChildId(int _group, int _child) {
            return _child;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int _group, boolean _isExpanded, View _convertView, ViewGroup _parent) {
            // All group headers use the same platform layout, so any recycled view can be reused
            // as is.
            View view = _convertView != null ? _convertView
                    : LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, _parent, false);
            ((TextView) view.findViewById(android.R.id.text1)).setText((String) getGroup(_group));
            return view;
        }

        /**
         * The time row has no check mark.
         */
        @Override
        public int getChildTypeCount() {
            return 2;
        }

        @Override
        public int getChildType(int _group, int _child) {
            // Type 1 is the time row and type 0 every other child; separate types keep a recycled
            // checked row from being handed to the time row and the reverse.
            return _group == GROUP_ALARM && _child == CHILD_TIME ? 1 : 0;
        }

        @Override
        public View getChildView(int _group, int _child, boolean _isLastChild, View _convertView, ViewGroup _parent) {
            View view = _convertView;
            if (view == null) {
                // simple_list_item_1 holds a plain TextView and simple_list_item_multiple_choice a
                // CheckedTextView, both with the id text1.
                int layout = getChildType(_group, _child) == 1 ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_multiple_choice;
                view = LayoutInflater.from(context).inflate(layout, _parent, false);
            }
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setText((String) getChild(_group, _child));
            // This instanceof check is what leaves the time row without a check mark.
            if (textView instanceof CheckedTextView) {
                ((CheckedTextView) textView).setChecked(isChecked(_group, _child));
            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int _group, int _child) {
            // Every child can be clicked, which routes clicks to the OnChildClickListener.
            return true;
        }
    }
}
