package ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import data.AppRepository;

/** The main screen's state: the apps repository, kept across configuration changes. */
public class AppListModel extends AndroidViewModel {
    public final AppRepository appRepository;

    public AppListModel(Application application) {
        super(application);
        appRepository = new AppRepository(application);
    }
}
