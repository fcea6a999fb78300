/*
 * Builds the home screen: a text field with a send button, and a list of four fixed suggestions
 * shown through a MessageAdapter whose header holds a settings button. MessageAdapter calls back
 * into the anonymous listener to count rows and to bind the header and items. Tapping a suggestion
 * only copies its text into the field. The send button then opens ChatActivity with that text, and
 * the header's settings button opens SettingsActivity; both clicks are routed through onClick.
 */
package app.feature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soldevel.love.ChatActivity;
import com.soldevel.love.SettingsActivity;
import com.soldevel.love.R;

import java.util.LinkedList;

import common.Analytics;
import binding.ConsulterHeaderBinding;
import binding.ConsulterItemBinding;
import recycler.MessageAdapter;

public class HomeFragment extends Fragment implements View.OnClickListener
{
    MessageAdapter adapter;
    EditText inputField;
    LinkedList suggestions;
    ImageView sendButton;
    private RecyclerView recyclerView;
    private BroadcastReceiver noopReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                }
            });
        }
    };

    /**
     * Wraps one canned prompt, whose text is copied into the input field when its row is tapped.
     */
    class Suggestion
    {
        String text;
        
        Suggestion(String text)
        {
            this.text = text;
        }
    }
    
    public static HomeFragment newInstance()
    {
        return new HomeFragment();
    }
    
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }
    
    @Override
    public void onClick(View v)
    {
        // This click comes from the header binding, whose settings button is wired to this
        // fragment in onBindHeader.
        if (v.getId() == R.id.settings_button)
        {
            Intent intent = new Intent(this.getActivity(), SettingsActivity.class);
            this.startActivity(intent);
            Analytics.logEvent("Home_Settings_Clicked");
        }

        // Send is ignored for empty text. The rapid-click guard is checked only after that, so
        // taps on an empty field do not update the shared timestamp. Text made only of spaces is
        // not empty and is sent.
        if (v.getId() == R.id.send_button && !inputField.getText().toString().isEmpty())
        {
            if (ClickGuard.isRapidClick())
                return;

            Intent intent = new Intent(this.getActivity(), ChatActivity.class);
            // ChatActivity receives the raw typed text under input_question.
            intent.putExtra("input_question", inputField.getText().toString());
            this.getActivity().startActivity(intent);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        
        inputField = rootView.findViewById(R.id.input_field);
        sendButton = rootView.findViewById(R.id.send_button);
        sendButton.setOnClickListener(this);
        // The suggestions are rebuilt on every onCreateView, so a recreated view starts with the
        // same four entries.
        suggestions = new LinkedList<>();
        suggestions.add(new Suggestion("I wanna say Hi to my lover"));
        suggestions.add(new Suggestion("How to flirt with boyfriends?"));
        suggestions.add(new Suggestion("How to surprise my boyfriends?"));
        suggestions.add(new Suggestion("I just broke up, how to come out?"));
        
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // The adapter gets the RecyclerView and the item and header layouts, and asks this
        // listener for the row count and for binding each row.
        adapter = new MessageAdapter(this.getActivity(), recyclerView, 1, R.layout.consulter_item, R.layout.consulter_header, 0, new MessageAdapter.Listener()
        {
            @Override
            public void onBindFooter(MessageAdapter.Holder viewHolder)
            {
            }
            
            @Override
            public void onBindItem(MessageAdapter.Holder viewHolder, int position)
            {
                // The type check skips holders whose binding is not an item binding.
                if (viewHolder.getBinding() instanceof ConsulterItemBinding)
                {
                    final ConsulterItemBinding item = (ConsulterItemBinding) viewHolder.getBinding();
                    // position indexes suggestions directly, so it must stay below getItemCount.
                    final Suggestion suggestion = (Suggestion) suggestions.get(position);
                    item.textView.setText(suggestion.text);
                    item.getRoot().setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (ClickGuard.isRapidClick())
                                return;

                            // A tapped suggestion fills the field but is not sent until the send
                            // button is pressed.
                            inputField.setText(suggestion.text);
                        }
                    });
                }
            }
            
            @Override
            public void onBindHeader(MessageAdapter.Holder viewHolder)
            {
                if (viewHolder.getBinding() instanceof ConsulterHeaderBinding)
                {
                    final ConsulterHeaderBinding panel = (ConsulterHeaderBinding) viewHolder.getBinding();
                    // The header's settings button shares onClick with the send button; onClick
                    // tells them apart by id.
                    panel.settingsButton.setOnClickListener(HomeFragment.this);
                }
            }
            
            @Override
            public void onHeaderViewCreated(View header)
            {
            
            }
            
            @Override
            public int getItemCount()
            {
                // Item rows come only from the suggestion list, four here.
                return suggestions.size();
            }
            
            @Override
            public void onFooterViewCreated(View footer)
            {
            }
        });
        
        return rootView;
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    public void onDetach()
    {
        super.onDetach();
    }
    
}
