/*
 * Wraps the private "ShwePref" SharedPreferences file with typed getters and setters for login and
 * user state, phone and referral codes, team and league images, saved screen positions, tutorial
 * flags and OTP timing. Each setter opens an editor and calls apply(), which updates memory at
 * once and writes to disk in the background, so a later getter sees the new value right away. A
 * getter returns its default when the key is absent: main_pos gives 2, admin_nid gives "0" and
 * mguser gives "test_user". Key names, not the instance, choose the data, so separate GetPref
 * objects share the same values.
 */
package com.obnetro.mgoal.dataRepo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class GetPref {

    /**
     * Public, so other code can read or write keys directly, bypassing the named accessors.
     */
    public SharedPreferences prefs;

    public GetPref(Context context) {
        prefs = context.getSharedPreferences("ShwePref", Context.MODE_PRIVATE);
    }

    public void setWidth(int w) {
        prefs.edit().putInt("width", w).apply();
    }

    public void setHeight(int h) {
        // Stored under the key "heigh", so anything reading the height must use that exact key.
        prefs.edit().putInt("heigh", h).apply();
    }

    public boolean getIsFirst() {
        return prefs.getBoolean("isfirst_", false);
    }

    public void setIsFirst(boolean isFirst) {
        prefs.edit().putBoolean("isfirst_", isFirst).apply();
    }

    public String getNotiId() {
        return prefs.getString("admin_nid", "0");
    }

    public void setNotiId(String nid) {
        prefs.edit().putString("admin_nid", nid).apply();
    }

    public String getRefralCode() {

        return prefs.getString("refer_code", "");
    }

    public void setReferal(String code) {

        prefs.edit().putString("refer_code", code).apply();
    }


    public int getMainPos() {
        // Defaults to 2 when nothing is saved, unlike the other saved positions, which default to
        // 0.
        return prefs.getInt("main_pos", 2);
    }

    public void setMainPos(int pos) {
        prefs.edit().putInt("main_pos", pos).apply();
    }

    public String getFavtype(){

        return prefs.getString("fav_type","");
    }

    public void setFavType(String type){

        prefs.edit().putString("fav_type",type).apply();
    }

    public int getLiveDetailPos() {
        return prefs.getInt("live_dp", 0);
    }

    public void setLiveDetailPos(int pos) {
        prefs.edit().putInt("live_dp", pos).apply();
    }

    public String getTeamId(String team) {
        // The key is "team_kt" plus the team string, and setTeamId stores the team under its own
        // key. After setTeamId("12"), getTeamId("12") returns "12"; before that it returns "".
        return prefs.getString("team_kt" + team, "");
    }

    public void setTeamId(String team) {
        prefs.edit().putString("team_kt" + team, team).apply();
    }

    public String getTeamImage(String teamId) {
        return prefs.getString("team_image_" + teamId, "");
    }

    public void setTeamImage(String teamId, String imageName) {
        // Records the id through setTeamId and then stores the image name under "team_image_" plus
        // the id, as two separate apply() calls.
        setTeamId(teamId);
        prefs.edit().putString("team_image_" + teamId, imageName).apply();
    }

    public String getTeamData() {
        return prefs.getString("a_t_data", "");
    }

    public void setTeamData(String jsonTeam) {
        prefs.edit().putString("a_t_data", jsonTeam).apply();
    }

    public String getLeagueImage(String leagueId) {
        return prefs.getString("league_image_" + leagueId, "");
    }

    public void setLeagueImage(String leagueId, String imageName) {
        prefs.edit().putString("league_image_" + leagueId, imageName).apply();
    }

    public String getUser() {
        return prefs.getString("mguser", "test_user");

    }

    public int getPPos() {
        return prefs.getInt("predic_pos", 0);
    }

    public void setPPos(int pos) {
        prefs.edit().putInt("predic_pos", pos).apply();
    }

    public int getHomePos() {
        return prefs.getInt("home_pos", 0);
    }

    public void setHomePos(int pos) {
        prefs.edit().putInt("home_pos", pos).apply();
    }

    public int getTeamPos() {
        return prefs.getInt("team_pos", 0);
    }

    public void setTeamPos(int pos) {
        prefs.edit().putInt("team_pos", pos).apply();
    }

    public void setGoalUser(String user) {
        prefs.edit().putString("mguser", user).apply();
    }

    /**
     * Written by VideoLinkRelatedNewsAdapter with the tapped row's index just before NewsDetail
     * starts.
     */
    public int getPagePos() {
        return prefs.getInt("page_pos", 0);
    }

    public void setPagePos(int pos) {
        prefs.edit().putInt("page_pos", pos).apply();
    }

    public String getPhone() {
        return prefs.getString("goal_phone", "");
    }

    public void setPhone(String phone) {
        prefs.edit().putString("goal_phone", phone).apply();
    }

    public String codeGen() {

        Random rand = new Random();

        // nextInt(10000) gives 0 to 9999, and the format pads it, so 42 becomes "0042" and 9999
        // stays "9999". The method does not touch prefs.
        int nextInt = rand.nextInt(10000);

        // zero-padded four-digit code
        return String.format("%04d", nextInt);

    }

    public boolean isRooted() {
        return prefs.getBoolean("is_rooted", false);
    }

    public void setIsRooted(boolean isRooted) {
        prefs.edit().putBoolean("is_rooted", isRooted).apply();
    }

    public void setTransStartTime(long transtartTime) {
        prefs.edit().putLong("otpstart", transtartTime).apply();
    }

    public long getTransStartTime() {
        return prefs.getLong("otpstart", 0);
    }

    public void setLastT(String key, long lastModified) {
        // The caller's key is used as given, with no prefix, so it shares one namespace with every
        // other key in this file.
        prefs.edit().putLong(key, lastModified).apply();
    }

    public void setDlTotal(String packName, String percent) {
        // The package name is appended to a fixed prefix, so each package gets its own progress
        // string, and setDlstatus uses a different prefix for its status string.
        prefs.edit().putString("dl_app" + packName, percent).apply();
    }

    public void setDlstatus(String packName, String stauts) {
        prefs.edit().putString("dl_appstus" + packName, stauts).apply();
    }

    public boolean isHasTeam() {
        return prefs.getBoolean("ishasteam", false);
    }

    public void setIsHasTeam(boolean isHas) {
        prefs.edit().putBoolean("ishasteam", isHas).apply();
    }

    public String getCanRefer() {

        // Holds a string flag that defaults to "n" when unset.
        return prefs.getString("canrefer", "n");
    }

    public void setCanRefer(String canRefer) {
        prefs.edit().putString("canrefer", canRefer).apply();
    }

    public void setFavlist(){

    }

    public void setIsLoggedIn(boolean is){

       prefs.edit().putBoolean("isLoggedLogin",is).apply();

    }

    public boolean isLoggedIn(){

        return prefs.getBoolean("isLoggedLogin",false);
    }


    public void setIsScratch(boolean is){

        prefs.edit().putBoolean("isScratch",is).apply();

    }

    public boolean isScratch(){

        return prefs.getBoolean("isScratch",false);
    }


    public void setOtpTime(long requestOtpTime) {

        // Stored under "otptime_goal", a different key from "otpstart" used by the trans-start
        // accessors above.
        prefs.edit().putLong("otptime_goal",requestOtpTime).apply();
    }

    public void setCompetited(boolean competed){

        prefs.edit().putBoolean("is_raced",competed).apply();
    }

    public boolean isCompetited(){

        return prefs.getBoolean("is_raced",false);
    }

    public boolean isHomeTuto(){
        return prefs.getBoolean("home_tuto",false);
    }

    public void setHomeTuto(boolean done){

        prefs.edit().putBoolean("home_tuto",done).apply();
    }

    public boolean getDrawerTuto(){

        return prefs.getBoolean("drawer_tuto",false);
    }

    public void setDrawerTuto(boolean done){
        prefs.edit().putBoolean("drawer_tuto",done).apply();
    }

    public int getBatchId(){

        // Returns 0 until a batch id is saved.
        return prefs.getInt("comp_batch_id",0);
    }

    public void setBatchId(int batchId){

        prefs.edit().putInt("comp_batch_id",batchId).apply();
    }
}
