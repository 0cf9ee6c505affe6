package dtv.pos.framework.action;

import dtv.util.config.ParameterConfig;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An action that launches an external program, optionally watching it until it ends.
 */
public class XstExecAction extends AbstractXstAction {

    private static final long serialVersionUID = 1L;
    private static final Logger _logger = LogManager.getLogger(XstExecAction.class);

    private final boolean _monitor;
    private String _executableDir;
    private String _workingDir;
    private String _executable;

    /**
     * Creates the action.
     *
     * @param argMonitor true to watch the program and log how it ended
     */
    public XstExecAction(boolean argMonitor) {
        super(null);
        _monitor = argMonitor;
    }

    /** @param argExecutableDir the directory of the executable, or null to find it on the path */
    public void setExecutableDir(String argExecutableDir) {
        _executableDir = argExecutableDir;
    }

    /** @param argWorkingDir the directory the program runs in, or null for the current one */
    public void setWorkingDir(String argWorkingDir) {
        _workingDir = argWorkingDir;
    }

    /** @param argExecutable the executable */
    public void setExecutable(String argExecutable) {
        _executable = argExecutable;
    }

    /** {@inheritDoc} The executable. */
    @Override
    public String getName() {
        return _executable;
    }

    /**
     * Launches the program with the configured parameters.
     */
    @Override
    public void actionPerformed(ActionEvent argEvent) {
        List<String> command = new ArrayList<>();
        command.add((_executableDir == null) ? _executable : new File(_executableDir, _executable).getPath());
        for (ParameterConfig param : getParameters()) {
            command.add(String.valueOf(param.getValue()));
        }
        ProcessBuilder builder = new ProcessBuilder(command).inheritIO();
        if (_workingDir != null) {
            builder.directory(new File(_workingDir));
        }
        try {
            Process process = builder.start();
            _logger.info("launched {}", command);
            if (_monitor) {
                Thread watcher = new Thread(() -> {
                    try {
                        _logger.info("{} ended with exit code {}", command, process.waitFor());
                    }
                    catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                    }
                }, "XstExecAction-" + _executable);
                watcher.setDaemon(true);
                watcher.start();
            }
        }
        catch (IOException ex) {
            _logger.error("cannot launch " + command, ex);
        }
    }
}
