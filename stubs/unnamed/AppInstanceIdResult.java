package unnamed;

public class AppInstanceIdResult {
    public String getAppInstanceId() {
        return null;
    }
}
