package unnamed;

/**
 * Exposes a task's settings through string keys and writes the read result into the form field
 * named by the task.
 */
class SmsTaskParams extends SmsHandler {

    final SmsTaskData task;


    SmsTaskParams(SmsTaskData task) {
        this.task = task;
    }

    /**
     * Numeric settings come back as decimal text that SmsReader parses with Integer.parseInt;
     * unknown keys give null.
     */
    @Override
    public String getParam(String key) {
        if ("temp".equals(key)) {
            return task.temp;
        } else if ("rules".equals(key)) {
            return task.rules;
        } else if ("tmp_group".equals(key)) {
            return String.valueOf(task.tmpGroup);
        } else if ("read_time".equals(key)) {
            return String.valueOf(task.readTime);
        }
        return null;
    }

    @Override
    public void onSmsStart() {
        // The target field is cleared before the read is queued, so no earlier value stays shown
        // while waiting.
        ViewBase view = task.container.getBlock(task.formName);
        if (view instanceof BaseInputWidget) {
            ((BaseInputWidget) view).setValue(null, false);
        }
        SmsReader.getInstance().enqueue(task);
    }

    @Override
    public void onSmsResult(String smsData) {
        ViewBase view = task.container.getBlock(task.formName);
        if (view instanceof BaseInputWidget) {
            ((BaseInputWidget) view).setValue(smsData, true);
        }
    }
}
