package mn.dreampositive.lockscreen.components;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Date;

import mn.dreampositive.lockscreen.R;

/**
 * The current time, updated at each new minute between start and stop.
 */
public class ClockWidget extends Widget {
    private static final long MINUTE = 60 * 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            mClockView.setText(DateFormat.getTimeFormat(mClockView.getContext()).format(new Date(now)));
            mHandler.postDelayed(this, MINUTE - now % MINUTE);
        }
    };
    private TextView mClockView;

    public ClockWidget(@NonNull Callback callback, @NonNull Fragment fragment) {
        super(callback, fragment);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.widget_clock, container, false);
        mClockView = (TextView) view.findViewById(R.id.clock);
        return view;
    }

    @Override
    public void start() {
        mHandler.removeCallbacks(mTick);
        mTick.run();
    }

    @Override
    public void stop() {
        mHandler.removeCallbacks(mTick);
    }
}
