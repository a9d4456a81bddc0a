/*
 * Lists the installed apps and, when created with an "appUri" argument, opens the installer for
 * it. onCreate shows InstallerDialog. onViewCreated observes the activity-scoped AppListModel's
 * apps and builds a new two-line adapter for each list delivered, so an install made through that
 * repository shows up at once.
 */
package ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;
import androidx.lifecycle.ViewModelProvider;

import installer.InstallerDialog;

import ru.lorbetia.j2meloader.applist.AppItem;

/** The installed apps: title, then author and version. Opens the installer for "appUri" once. */
public class AppsListFragment extends ListFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when the fragment was created without arguments.
        Uri appUri = requireArguments().getParcelable("appUri");
        if (appUri != null) {
            // Removed so that a recreated fragment does not install it again.
            requireArguments().remove("appUri");
            InstallerDialog.newInstance(appUri).show(getParentFragmentManager(), "installer");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppListModel model = new ViewModelProvider(requireActivity()).get(AppListModel.class);
        // Tied to the view's lifecycle, the observer is dropped when the view is destroyed; a list
        // already set is delivered as soon as the view is started.
        model.appRepository.apps.observe(getViewLifecycleOwner(), apps -> setListAdapter(
                new ArrayAdapter<AppItem>(requireContext(), android.R.layout.simple_list_item_2, android.R.id.text1, apps) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // super inflates the row and puts the item's toString in text1, which the
                        // lines below overwrite.
                        View row = super.getView(position, convertView, parent);
                        // Example: vendor "Maker" and version "1.0" give "Maker · 1.0"; a null
                        // vendor or version prints as "null".
                        AppItem item = getItem(position);
                        ((TextView) row.findViewById(android.R.id.text1)).setText(item.title);
                        ((TextView) row.findViewById(android.R.id.text2)).setText(item.author + " · " + item.version);
                        return row;
                    }
                }));
    }
}
