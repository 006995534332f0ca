/*
 * Main screen with a tabbed pager, a navigation drawer holding one entry per stored member, and an
 * options menu that opens other screens or small input dialogs. Mess-wide settings live in the
 * "Mess Information" preferences. On launch, the first run is routed to Splash, and until setup is
 * done a dialog asks for the mess name and member count. The dialog click handlers read the
 * EditText fields assigned by whichever dialog was opened most recently, and close it through
 * messinfo. notificationcheck and remindernotification are static, so they can post the next-day
 * reminder from any Context.
 */
package aldelix.android.com.smartmess;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    EditText mess_name;
    /**
     * Parallel arrays of member id and name strings. They are sized from getTotal and filled by
     * CopyIDName before the drawer is built.
     */
    String[] id;
    String[] name;
    String mname;
    /**
     * Assigned only by the setup dialog in Alert, so member depends on Alert having run. mess_name
     * and messinformation are also reassigned by the rename dialog.
     */
    EditText mess_member;
    LinearLayout messinformation;
    LinearLayout newmember;
    database user;
    SharedPreferences messdata;
    int tnumber=0;
    /**
     * The dialog currently shown; the handlers cancel it through this field.
     */
    AlertDialog messinfo;
    Intent firstmembers;
    EditText personname;
    EditText institution;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewPager mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));

        TabLayout tab = (TabLayout) findViewById(R.id.tabs);
        tab.setupWithViewPager(mViewPager);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View header=navigationView.getHeaderView(0);
        // This local TextView shadows the String field mname. It is the drawer header label that
        // shows the mess name.
        TextView mname=(TextView)header.findViewById(R.id.textView27);


        // Uses the weekday name in US English, such as Monday, as the toolbar subtitle.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
        toolbar.setSubtitle(sdf.format(new Date()));


        firstmembers=new Intent(this, Member_Information.class);


        user=new database(this);
        int total=user.getTotal();
        // CopyIDName writes one entry per cursor row, so these arrays must be at least as long as
        // the member table has rows.
        id=new String[total];
        name=new String[total];
        messdata=getSharedPreferences("Mess Information", MODE_PRIVATE);

        // Title and header read the stored mess name. Before setup none is stored, so null is
        // passed.
        super.setTitle(messdata.getString("Mess Name",null));
        mname.setText(messdata.getString("Mess Name",null));

        CopyIDName();
        addItemsRunTime(navigationView);
        // Runs before the first-run checks, so the reminder is posted even when this screen
        // immediately hands over to Splash.
        notificationcheck(this);
        // Both flags default to true, so a fresh install goes to Splash and this activity
        // finishes. Only when SplashStart is false does StartUP bring up the setup dialog, and
        // member sets StartUP to false once setup succeeds.
        if (messdata.getBoolean("SplashStart",true) ){
            startActivity(new Intent(this, Splash.class));
            finish();
        }
        else if (messdata.getBoolean("StartUP",true) ) {
            Alert();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only otherwise leaves the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.about) {
            startActivity(new Intent(this, About.class));
            return true;
        }
        if (id == R.id.reminder) {
            startActivity(new Intent(this, Reminder.class));
            return true;
        }
        if (id == R.id.addmember) {
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            // The new-member dialog's fields are kept in fields so newmember can read them when
            // its button is pressed.
            View i = LayoutInflater.from(this).inflate(R.layout.new_member, null);
            newmember =(LinearLayout) i.findViewById(R.id.member);

            personname=(EditText) i.findViewById(R.id.personname);
            institution=(EditText) i.findViewById(R.id.Institution);

            messinfo=ad.create();
            messinfo.setView(i);
            messinfo.show();

            return true;
        }
        if (id == R.id.changename) {
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            View i = LayoutInflater.from(this).inflate(R.layout.add_mess_name, null);
            mess_name = (EditText) i.findViewById(R.id.messName);
            messinformation = (LinearLayout) i.findViewById(R.id.messname);

            messinfo = ad.create();
            messinfo.setView(i);
            messinfo.show();

            return true;
        }
        if (id == R.id.removemember) {
            startActivity(new Intent(this, RemoveMember.class).putExtra("Permission", true));
            return true;
        }
        if (id == R.id.nonandroid) {
            // The report screen depends on the stored MessSystem code. 1 opens ManagerReport, 3
            // opens DepositReport, and any other value, including the default 0, opens NonAndroid.
            if (messdata.getInt("MessSystem", 0) == 1) {
                startActivity(new Intent(this, ManagerReport.class));
            }else if (messdata.getInt("MessSystem", 0) == 3) {
                startActivity(new Intent(this, DepositReport.class));
            } else {
                startActivity(new Intent(this, NonAndroid.class).putExtra("Permission", true));
            }
            return true;
        }
        if (id == R.id.messystem) {
            startActivity(new Intent(this, MessSystem.class));
            return true;
        }
        if (id == R.id.currentmessystem) {
            startActivity(new Intent(this, CurrentMessSystem.class));
            return true;
        }
        if (id == R.id.deposit) {
            // Deposits are offered only for MessSystem 3; other systems get a toast.
            if (messdata.getInt("MessSystem", 0) == 3) {
                startActivity(new Intent(this, DepositMoney.class).putExtra("PermissionforAlert", true));
            } else {
                Toast.makeText(this, "Your mess system doesn't support deposit system.", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        // Yes finishes the activity, while No only shows a toast. This branch has no return, so
        // control reaches the superclass call after the dialog is shown.
        if (id == R.id.exit) {
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setMessage("Are you sure to exit ??");
            ad.setTitle("Exit");
            ad.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            ad.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(MainActivity.this, "Great !!!", Toast.LENGTH_SHORT).show();
                }
            });
            ad.create();
            ad.show();
        }else if (id == R.id.tutorial){
            startActivity(new Intent(this, Tutorial.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The placeholder "No member !!!" item is added without an id, so its id is 0. Member
        // entries carry their member id, which is passed as UserID to Profile.
        if (id== 0){
            Toast.makeText(this,"You need to add member first", Toast.LENGTH_SHORT).show();
        }
        else {
            Intent i=new Intent(this,Profile.class);
            i.putExtra("UserID",id);
            startActivity(i);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Setup dialog asking for the mess name and member count; member reads its fields.
     */
    public void Alert(){
        AlertDialog.Builder ad=new AlertDialog.Builder(this);
        View i= LayoutInflater.from(this).inflate(R.layout.mess_information,null);
        mess_name=(EditText) i.findViewById(R.id.messName);
        mess_member=(EditText) i.findViewById(R.id.totalMember);
        messinformation=(LinearLayout) i.findViewById(R.id.mess_info);

        messinfo=ad.create();
        messinfo.setView(i);
        messinfo.show();
    }
    public void member(View v){
        mname= mess_name.getText().toString();
        // An empty name falls back to "Smart Mess".
        mname = mname.length()>0?mname: "Smart Mess";
        // Accepts counts from 2 to 50: "1" and "51" are rejected, while "2" and "50" are accepted.
        // The length test runs first, so an empty field never reaches parseInt.
        if ((mess_member.getText().toString().length())>0 && Integer.parseInt(mess_member.getText().toString())>1
                && (Integer.parseInt(mess_member.getText().toString())<=50)){
            tnumber=Integer.parseInt(mess_member.getText().toString());
            Toast.makeText(this,"Welcome to "+ mname+" with "+ tnumber+ " members",Toast.LENGTH_SHORT).show();

            SharedPreferences.Editor messdataset = messdata.edit();
            messdataset.putString("Mess Name", mname);
            messdataset.putInt("Total Member" , tnumber);
            messdataset.putBoolean("StartUP",false);
            // commit writes synchronously, so the name, count and cleared StartUP flag are stored
            // before Member_Information starts.
            messdataset.commit();

            messinfo.cancel();

            // Member_Information receives the count as MemberNumber, and this screen finishes so
            // it is rebuilt when reopened.
            firstmembers.putExtra("MemberNumber", tnumber);
            startActivity(firstmembers);
            finish();
        }
        else {
            // On invalid input the dialog stays open; the keyboard is hidden and a toast is shown.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(messinformation.getWindowToken(), 0);
            Toast.makeText(this, "Please enter valid Messmate number", Toast.LENGTH_SHORT).show();
        }
    }
    public void changemessname(View v){
        if (mess_name.getText().toString().length()>0) {
            mname= mess_name.getText().toString();

            SharedPreferences.Editor messdataset = messdata.edit();
            messdataset.putString("Mess Name", mname);
            messdataset.commit();

            // reload restarts this activity with its own intent, so the title and drawer header
            // pick up the new name.
            reload();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(messinformation.getWindowToken(), 0);
            Toast.makeText(this, "Mess name changed successfully", Toast.LENGTH_SHORT).show();
            messinfo.cancel();
        }
        else {

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(messinformation.getWindowToken(), 0);
            Toast.makeText(this, "Please enter valid mess name", Toast.LENGTH_SHORT).show();
        }
    }
    public void newmember(View v){
        if (personname.getText().toString().length()>0) {

            // The new member is stored in the database first. Then the stored Total Member count
            // is raised by one, so 4 becomes 5.
            user.addPrimaryMember(personname.getText().toString(), institution.getText().toString());

            SharedPreferences.Editor messdataset = messdata.edit();
            messdataset.putInt("Total Member", (messdata.getInt("Total Member",0)+1));
            messdataset.commit();

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(newmember.getWindowToken(), 0);
            messinfo.cancel();
            // Restarting MainActivity rebuilds the drawer from the database, so the new member
            // appears.
            startActivity(new Intent(this, MainActivity.class));
            finish();
            Toast.makeText(this, "Member added successfully !!", Toast.LENGTH_SHORT).show();

        }
        else {

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(newmember.getWindowToken(), 0);
            Toast.makeText(this, "Please enter member name", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Each member becomes a drawer item whose item id is the parsed member id. Ids must be
     * numeric, and must differ from 0 to be told apart from the placeholder in
     * onNavigationItemSelected.
     */
    private void addItemsRunTime(NavigationView navigationView) {
        Menu menu=navigationView.getMenu();
        if (id.length==0)
            menu.add("No member !!!");
        for (int i = 0; i < id.length; i++) {
            menu.add(0, Integer.parseInt(id[i]), 0, name[i]);
            MenuItem mt = menu.findItem(Integer.parseInt(id[i]));
            mt.setIcon(getResources().getDrawable(R.drawable.user2));
        }
    }
    /**
     * Copies column 0 (id) and column 1 (name) of each member row into id and name, in cursor
     * order. An empty cursor leaves the arrays untouched.
     */
    public  void CopyIDName(){
        Cursor cursor=user.viewMemberInfo();
        int i=0;
        if (cursor.moveToFirst()) {
            do {

                id[i]=cursor.getString(0);
                name[i]=cursor.getString(1);
                i++;
            }while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Compares tomorrow's day, month and year with the stored StartDate and EndDate, both kept as
     * day/month/year. Formatted parts such as "07" parse to 7, so a stored "7" matches without a
     * leading zero. When nothing is stored, the "0/0/0" defaults never match because a formatted
     * day is at least 1. Start is tested first, so if both dates fall tomorrow only the start
     * reminder is posted.
     */
    public static void notificationcheck(Context context){
        SharedPreferences sp=context.getSharedPreferences("Reminder",MODE_PRIVATE);

        String start= sp.getString("StartDate","0/0/0");
        String startmeal= sp.getString("StartMeal","0");
        String end= sp.getString("EndDate","0/0/0");
        String endmeal= sp.getString("EndMeal","0");
        String[] startdate=start.split("/");
        String[] enddate=end.split("/");
        SimpleDateFormat sdf;
        String day,month, year;
        Calendar tomorrow=Calendar.getInstance();
        // Adding one day through Calendar rolls over month and year ends.
        tomorrow.add(Calendar.DATE,1);
        Date date=tomorrow.getTime();
        sdf = new SimpleDateFormat("dd");
        day=sdf.format(date);
        sdf = new SimpleDateFormat("MM");
        month=sdf.format(date);
        sdf = new SimpleDateFormat("yyyy");
        year=sdf.format(date);

        if (Integer.parseInt(year)==Integer.parseInt(startdate[2]) &&
                Integer.parseInt(month)==Integer.parseInt(startdate[1]) &&
                Integer.parseInt(day)==Integer.parseInt(startdate[0])){
            remindernotification(context,"Start from ",startmeal);

        }else if (Integer.parseInt(year)==Integer.parseInt(enddate[2]) &&
                Integer.parseInt(month)==Integer.parseInt(enddate[1]) &&
                Integer.parseInt(day)==Integer.parseInt(enddate[0])){
            remindernotification(context,"End in ",endmeal);
        }

    }
    /**
     * Posts the reminder text. s ends with a space, so "Start from " yields "Your Bazar will Start
     * from Tomorrow " followed by d and " !!".
     */
    public static void remindernotification(Context context, String s, String d){
        NotificationCompat.Builder notification= new NotificationCompat.Builder(context);

        notification.setSmallIcon(R.drawable.bell3);
        notification.setContentTitle("Hello !!");
        notification.setContentText("Your Bazar will "+ s+ "Tomorrow "+ d+ " !!");
        notification.setWhen(System.currentTimeMillis());

        Intent i=new Intent(context, MainActivity.class);
        // The back stack is built from MainActivity's declared parent, so tapping the notification
        // opens MainActivity with normal back navigation.
        TaskStackBuilder tb=TaskStackBuilder.create(context);
        tb.addParentStack(MainActivity.class);
        tb.addNextIntent(i);
        PendingIntent p=tb.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setContentIntent(p);

        NotificationManager nm=(NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // Every reminder uses notification id 0, so a newer reminder replaces the previous one.
        nm.notify(0, notification.build());


    }
    /**
     * Restarts this screen with the intent that launched it, rebuilding the title, header and
     * drawer.
     */
    public void reload() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

}
